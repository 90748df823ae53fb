/*
 * Receives WeChat SDK callbacks. It builds an IWXAPI for the configured app id and passes the
 * launch intent, and any later intent given to a reused instance, to handleIntent with itself as
 * handler. Requests are ignored; each response is logged with its error code and text, and then
 * closes the activity, whatever its type or code.
 */
package com.syvotia.ezcharge.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String WXAPPID = "YOUR_WECHAT_APP_ID";

    private static final String TAG = "WXEntryActivity";

    private IWXAPI api;

    @Override
	protected void onCreate(Bundle savedInstanceState) {

		// The API object must exist before handleIntent can dispatch; false here turns off
		// signature checking in createWXAPI.
		api = WXAPIFactory.createWXAPI(this, WXAPPID, false);
        api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);

	}

    /**
     * A reused instance gets the next response through its new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent instead of the launch one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {

    }

	@Override
	public void onResp(BaseResp resp) {
        Log.e(TAG, "resp.errCode:" + resp.errCode + ",resp.errStr:" + resp.errStr );
		// Type 2 and every other type end the same way; the nested switch on errCode has only a
		// default branch.
		switch (resp.getType()) {
            case 2:
                switch (resp.errCode) {
                    default:
                        finish();
                }
                break;
            default:
                finish();
		}
	}

}
