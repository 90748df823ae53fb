/*
 * Shows a terms-of-use page whose title text is set from resources and whose back button gets a
 * TermsOfUseCloseListener built with this activity.
 */
package com.syvotia.ezcharge;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;

public class TermsOfUseActivity extends AppCompatFrameworkActivity {

    private final String tag = "TermsOfUseActivity";
    ImageView backButton;
    TextView titleText;

    /**
     * Views are looked up after initialize has received the layout in onCreate.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.title_terms_and_con_of_use));
        backButton.setOnClickListener(new TermsOfUseCloseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(R.layout.activity_terms_of_use, tag);
        initViews();
    }

}
