// Stand-in for the WeChat open SDK (no WeChat app or payment service here): just the members this app calls.
package com.tencent.mm.opensdk.modelbase;

/** WeChat's answer: errCode 0 done, -1 failed, -2 cancelled by the user. */
public class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
