// Stand-in for the WeChat open SDK (no WeChat app or payment service here): just the members this app calls.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    /** Hands the request to WeChat, which answers in the app's wxapi entry activity. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from the entry activity's intent and passes it to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
