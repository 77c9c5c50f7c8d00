/*
 * Loads and changes a lock's security settings. getSetting copies six values from the returned
 * device setting into the view and then calls success. setting sends one setting string for the
 * current incall. A successful "JWLKJTag:" value chains a second call with "TEARDOWN:1", whose
 * success finishes the view. Both methods take the user id and token from Constant on each call.
 */
package com.norvatra.presenter;

import com.norvatra.Constant;
import com.norvatra.base.BasePresenter;
import com.norvatra.view.SafeManagerView;
import com.jwl.android.jwlandroidlib.ResponseBean.Response;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseSettingBean;
import com.jwl.android.jwlandroidlib.use.ExceptionHandle;
import com.jwl.android.jwlandroidlib.use.HttpDataCallBack;
import com.jwl.android.jwlandroidlib.use.HttpManager;

public class SafeManagerPresenter extends BasePresenter<SafeManagerView> {
    @Override
    protected void onStart() {

    }

    public void getSetting() {
        mView.showLoading();
        String userId = Constant.getUser().getId();
        String token = Constant.getToken();
        HttpManager.getInstance(mContext).getDeviceSetting(userId,token, mView.getLockDeviceId(),new HttpDataCallBack<ResponseSettingBean>() {
            @Override
            public void httpDateCallback(ResponseSettingBean bean) {
                mView.hideLoading();
                if (Constant.isTokenOut(bean)) {
                    if (bean.getResponse().getCode()==200){
                        // The six setters and success run only for a 200 reply that also passes
                        // Constant.isTokenOut.
                        mView.setSafeModeVal(bean.getData().getDeviceSetting().getSafeModeVal());
                        mView.setPasswordModeVal(bean.getData().getDeviceSetting().getPasswordModeVal());
                        mView.setOpenDoorRecord(bean.getData().getDeviceSetting().getOpenDoorRecord());
                        mView.setIrMonitor(bean.getData().getDeviceSetting().getIrMonitor());
                        mView.setIrWarning(bean.getData().getDeviceSetting().getIrWarning());
                        mView.setIrWarningTime(bean.getData().getDeviceSetting().getIrWarningTime());
                        mView.success();
                    }
                }
            }

            @Override
            public void complet() {

            }

            @Override
            public void httpException(ExceptionHandle.ResponeThrowable e) {
                mView.hideLoading();
            }
        });
    }

    public void setting(final String value){
        mView.showLoading();
        String userId = Constant.getUser().getId();
        String token = Constant.getToken();
        HttpManager.getInstance(mContext).setting(userId,token, mView.getInCallId(), mView.getLockDeviceId(), value, new HttpDataCallBack<Response>() {
            @Override
            public void httpDateCallback(Response bean) {
                mView.hideLoading();
                if (bean.getCode()==200){
                    if (value.contains("JWLKJTag:")){
                        // Recursive call that shows loading again. It runs one level deep, because
                        // "TEARDOWN:1" does not contain "JWLKJTag:".
                        setting("TEARDOWN:1");
                    }else if (value.contains("TEARDOWN:")){
                        mView.finished();
                    }
                }else {
                    // Applies to both steps, so a rejected teardown shows the server message
                    // instead of finishing.
                    mView.showToast(bean.getMessage());
                }
            }

            @Override
            public void complet() {
            }

            @Override
            public void httpException(ExceptionHandle.ResponeThrowable e) {
                // A network exception only hides loading, so a failed first step never reaches the
                // teardown.
                mView.hideLoading();
            }
        });
    }
}
