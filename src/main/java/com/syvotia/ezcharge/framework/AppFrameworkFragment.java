/*
 * Base fragment whose initHelpers(v), called with the inflated root view, builds a PreferenceStore
 * and a BatteryInfo over that view and keeps the host activity. All three use getActivity(), so
 * the fragment must be attached first.
 */
package com.syvotia.ezcharge.framework;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.syvotia.ezcharge.dialog.BatteryInfo;
import com.syvotia.ezcharge.dialog.PreferenceStore;

public class AppFrameworkFragment extends Fragment {
    BatteryInfo listParser;
    public Context hostContext;
    PreferenceStore viewHelper;

    public void initHelpers(View v) {
        System.gc();
        viewHelper = new PreferenceStore(v, getActivity());
        listParser = new BatteryInfo(v, getActivity());
        hostContext = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
