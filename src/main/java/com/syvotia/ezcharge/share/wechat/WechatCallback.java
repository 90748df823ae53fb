package com.syvotia.ezcharge.share.wechat;

import app.net.ResponseCallback;

import org.a.a_2;

/**
 * Carries the request code to owner.handler so the response reaches the matching case.
 */
final class WechatCallback implements ResponseCallback {
    final WechatShare owner;
    final int requestCode;
    WechatCallback(WechatShare owner, int requestCode) {
        this.owner = owner;
        this.requestCode = requestCode;
    }

    /**
     * On response.
     *
     * @param response the response
     */
    @Override
    public void onResponse(a_2 response) {
        owner.handler.handleResponse(requestCode, response);
    }
}
