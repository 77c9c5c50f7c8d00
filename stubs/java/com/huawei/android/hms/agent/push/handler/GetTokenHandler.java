// Stand-in for Huawei's HMSAgent push glue (not served): the token request result callback.
package com.huawei.android.hms.agent.push.handler;

public interface GetTokenHandler {
    void onResult(int rtnCode);
}
