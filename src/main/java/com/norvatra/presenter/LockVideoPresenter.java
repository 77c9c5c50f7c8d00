/*
 * Handles server calls during a lock's video call: sending a setting string for the current
 * incall, loading the device's users into the view's dialog, and redirecting the call to another
 * user. setting uses the userId and token cached by onStart, so onStart must have run before it.
 * getUserList and change read fresh values from Constant on each call.
 */
package com.norvatra.presenter;

import com.norvatra.Constant;
import com.norvatra.base.BasePresenter;
import com.norvatra.view.LockVideoView;
import com.jwl.android.jwlandroidlib.ResponseBean.BaseBean;
import com.jwl.android.jwlandroidlib.ResponseBean.Response;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseUserListBean;
import com.jwl.android.jwlandroidlib.use.ExceptionHandle;
import com.jwl.android.jwlandroidlib.use.HttpDataCallBack;
import com.jwl.android.jwlandroidlib.use.HttpManager;

public class LockVideoPresenter extends BasePresenter<LockVideoView> {

    /**
     * Filled only in onStart; until then setting sends nulls.
     */
    private String userId;
    private String token;
    @Override
    protected void onStart() {
        userId = Constant.getUser().getId();
        token = Constant.getToken();
    }

    public void setting(final String value){
        mView.showLoading();
        HttpManager.getInstance(mContext).setting(userId, token, mView.getIncallId(), mView.getLockDeviceId(), value, new HttpDataCallBack<Response>() {
            @Override
            public void httpDateCallback(Response bean) {
                mView.hideLoading();
                // On 200, a value containing "JWLKJTag:" or "TEARDOWN:" finishes the view. On any
                // other code only "TEARDOWN:" does, so "TEARDOWN:1" answered with code 500 still
                // closes the screen. A network exception never finishes it.
                if (bean.getCode()==200){
                    if (value.contains("JWLKJTag:")){
                        mView.finished();
                    }else if (value.contains("TEARDOWN:")){
                        mView.finished();
                    }
                }else if (value.contains("TEARDOWN:")){
                    mView.finished();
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
    public void getUserList(){
        String userId = Constant.getUser().getId();
        String token = Constant.getToken();
        // No loading indicator is shown, and network errors are ignored without any feedback.
        HttpManager.getInstance(mContext).getDeviceUserList(userId, token, mView.getLockDeviceId(), new HttpDataCallBack<ResponseUserListBean>() {
            @Override
            public void httpDateCallback(ResponseUserListBean bean) {
                if (Constant.isTokenOut(bean)) {
                    if (bean.getResponse().getCode()==200){
                        // The view must already hold a dialog from getDialog, since the user list
                        // is handed straight to it.
                        mView.getDialog().setData(bean.getData().getDeviceUsers());
                    }
                }
            }

            @Override
            public void complet() {

            }

            @Override
            public void httpException(ExceptionHandle.ResponeThrowable e) {

            }
        });
    }

    public void change(final String targetUserId) {
        mView.showLoading();
        String userId = Constant.getUser().getId();
        String token = Constant.getToken();
        // targetUserId is passed as the redirect target. Only a 200 reply that passes isTokenOut
        // triggers transSuccess.
        HttpManager.getInstance(mContext).incallRedirectUser(userId, token, mView.getIncallId(), targetUserId, new HttpDataCallBack<BaseBean>() {
            @Override
            public void httpDateCallback(BaseBean bean) {
                mView.hideLoading();
                if (Constant.isTokenOut(bean)) {
                    if (bean.getResponse().getCode() == 200) {
                        mView.transSuccess();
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
}
