/*
 * Passes the launching intent to the WeChat SDK, which calls back onResp with the payment result.
 * The activity then shows a toast for success, cancellation or failure and finishes itself; onReq
 * does nothing.
 */
package net.merise.lock.wxapi;

import anative.yanyu.com.community.Api;

import android.app.Activity;
import android.os.Bundle;

import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where WeChat answers a payment (it opens {application id}.wxapi.WXPayEntryActivity): shows the
 * result and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when the SDK cannot process the intent, and the activity
        // closes at once; otherwise onResp is what finishes it.
        if (!WXAPIFactory.createWXAPI(this, Api.WXAppID).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any code other than OK or user cancel counts as a failure.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            XToastUtil.showToast("支付成功");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            XToastUtil.showToast("取消支付");
        } else {
            XToastUtil.showToast("支付失败");
        }
        finish();
    }
}
