/*
 * Backs the device detail screen with four server calls: set the lock as first page, set the
 * user's door status for it, delete it, and load its details. Each call shows loading first and
 * hides it on a reply or an exception. Credentials come from preferences under MyContext.token and
 * MyContext.userId. Only getDeviceInfo falls back to Constant's user and token when those are
 * empty.
 */
package com.norvatra.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.cqyanyu.mvpframework.X;
import com.norvatra.Constant;
import com.norvatra.base.BasePresenter;
import com.norvatra.context.MyContext;
import com.norvatra.data.User;
import com.norvatra.view.DeviceDetailView;
import com.jwl.android.jwlandroidlib.ResponseBean.BaseBean;
import com.jwl.android.jwlandroidlib.ResponseBean.ReposeHomeBean;
import com.jwl.android.jwlandroidlib.use.ExceptionHandle;
import com.jwl.android.jwlandroidlib.use.HttpDataCallBack;
import com.jwl.android.jwlandroidlib.use.HttpManager;

public class DeviceDetailPresenter extends BasePresenter<DeviceDetailView> {
    @Override
    protected void onStart() {

    }

    /**
     * value is ignored; every call sets mView.getLockDeviceId() as the first page.
     */
    public void setHome(boolean value) {
        mView.showLoading();
        // Read from preferences only; an empty stored token or user id is sent as is.
        String token = X.prefer().getString(MyContext.token);
        String userId = X.prefer().getString(MyContext.userId);
        HttpManager.getInstance(mContext).setFirstPage( userId, token, mView.getLockDeviceId(), new HttpDataCallBack<BaseBean>() {
            @Override
            public void httpDateCallback(BaseBean bean) {
                mView.hideLoading();
                // Success only shows a toast; the view is not otherwise told.
                if (bean.getResponse().getCode() == 200) {
                    mView.showToast("配置成功");

                } else {
                    mView.showToast(bean.getResponse().getMessage());
                }
            }

            @Override
            public void httpException(ExceptionHandle.ResponeThrowable e) {
                mView.hideLoading();
                mView.showToastNetError();
            }

            @Override
            public void complet() {

            }
        });
    }

    /**
     * true maps to status 7 and false to 8, sent as the strings "7" and "8" through the
     * concatenation below.
     */
    public void setDoor(boolean value) {
        mView.showLoading();
        int status;
        if (value) {
            status = 7;
        } else {
            status = 8;

        }
        String token = X.prefer().getString(MyContext.token);
        String userId = X.prefer().getString(MyContext.userId);
        HttpManager.getInstance(mContext).setDeviceUserStatus(userId, token, mView.getLockDeviceId(), status + "", new HttpDataCallBack<BaseBean>() {
            @Override
            public void httpDateCallback(BaseBean bean) {
                mView.hideLoading();
                if (bean.getResponse().getCode() == 200) {
                    mView.showToast("配置成功");

                } else {
                    mView.showToast(bean.getResponse().getMessage());
                }

            }

            @Override
            public void httpException(ExceptionHandle.ResponeThrowable e) {
                mView.hideLoading();
                mView.showToastNetError();
            }

            @Override
            public void complet() {

            }
        });
    }

    public void delete() {
        mView.showLoading();
        String token = X.prefer().getString(MyContext.token);
        String userId = X.prefer().getString(MyContext.userId);


        // On a 200 reply the server's message is shown and delSuccess lets the view react; a
        // network exception only hides loading, with no error toast.
        HttpManager.getInstance(mContext).deleteDevice(userId, token, mView.getLockDeviceId(), new HttpDataCallBack<BaseBean>() {
            @Override
            public void httpDateCallback(BaseBean bean) {
                mView.hideLoading();
                if (bean.getResponse().getCode() == 200) {
                    mView.showToast(bean.getResponse().getMessage());
                    mView.delSuccess();

                } else {
                    mView.showToast(bean.getResponse().getMessage());
                }
            }

            @Override
            public void httpException(ExceptionHandle.ResponeThrowable e) {
                mView.hideLoading();
            }

            @Override
            public void complet() {

            }
        });
    }

    public void getDeviceInfo(String deviceId) {
        mView.showLoading();
        String token = X.prefer().getString(MyContext.token);
        String userId = X.prefer().getString(MyContext.userId);
        // Called whether or not the preference values are present, so a null user throws at the
        // getId calls below.
        User user = Constant.getUser();
        // Preference values win; Constant supplies the user id or token only when the stored one
        // is empty.
        if (TextUtils.isEmpty(userId)){
            userId = user.getId();
        }
        if (TextUtils.isEmpty(token)){
            token = Constant.getToken();
        }
        Log.i("测试","user "+user.getId());
        HttpManager.getInstance(mContext).getDeviceDetail(userId, token, deviceId, new HttpDataCallBack<ReposeHomeBean>() {
            @Override
            public void httpDateCallback(ReposeHomeBean bean) {
                mView.hideLoading();
                if (Constant.isTokenOut(bean)) {
                    if (bean.getResponse().getCode() == 200) {
                        // Only the first device of the returned list is shown; an empty list makes
                        // get(0) throw IndexOutOfBoundsException.
                        mView.setInfo(bean.getData().getDevices().get(0));
                    }

                }
            }

            @Override
            public void httpException(ExceptionHandle.ResponeThrowable e) {
                // Any exception thrown by hideLoading is printed instead of propagating out of the
                // callback.
                try {
                    mView.hideLoading();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void complet() {

            }
        });
    }
}
