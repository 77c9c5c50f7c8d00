/*
 * Logs in with phone and password. login checks both inputs, then posts them with os, app version
 * and device model to Api.Login_URL, and BeanCallBack parses the reply into a UserBean. On code
 * 200 the bean is saved and the static lockLogin signs the same phone in to the lock cloud,
 * storing user, token and user id before successLogin runs. ForgetPresenter reuses lockLogin, so
 * it takes any BaseView and a Runnable rather than this presenter's view.
 */
package com.norvatra.presenter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cqyanyu.mvpframework.X;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponeseReloginBean;
import com.jwl.android.jwlandroidlib.use.ExceptionHandle;
import com.lzy.okhttputils.OkHttpUtils;
import com.norvatra.Constant;
import com.norvatra.HttpDataCallBackAdapter;
import com.norvatra.base.BasePresenter;
import com.norvatra.base.BaseView;
import com.norvatra.context.MyContext;
import com.norvatra.data.User;
import com.norvatra.data.UserBean;
import com.norvatra.httputils.Api;
import com.norvatra.httputils.BeanCallBack;
import com.norvatra.utils.LockUtil;
import com.norvatra.view.MainView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lock-app login: the server checks phone and password, then the lock cloud gives the token.
 */
public class MainPresenter extends BasePresenter<MainView> {

    @Override
    protected void onStart() {
    }

    public void login() {
        // The phone is trimmed but the password is sent exactly as typed.
        final String phone = mView.getPhone().trim();
        String password = mView.getPassword();
        if (TextUtils.isEmpty(phone)) {
            mView.showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            mView.showToast("请输入密码");
            return;
        }
        mView.showLoading();
        // tag(this) marks the request with this presenter, which lets OkHttpUtils cancel it by
        // tag.
        OkHttpUtils.post(Api.Login_URL)
                .tag(this)
                .params("name", phone)
                .params("password", password)
                .params("os", "android")
                .params("appVersion", "1.0")
                .params("model", Build.MODEL)
                .execute(new BeanCallBack<UserBean>() {
                    @Override
                    public void onSuccess(UserBean bean, Call call, Response response) {
                        // A null bean is treated as a failure and shown with a fixed message.
                        if (bean != null && bean.getCode() == 200) {
                            // The server reply is stored before the lock-cloud login, so it is
                            // kept even if that second step fails.
                            Constant.saveUserBean(bean);
                            lockLogin(mContext, phone, mView, new Runnable() {
                                @Override
                                public void run() {
                                    mView.successLogin();
                                }
                            });
                        } else {
                            mView.hideLoading();
                            mView.showToast(bean == null ? "登录失败" : bean.getMessage());
                        }
                    }

                    @Override
                    public void onAfter(UserBean bean, Exception e) {
                        if (e != null) {
                            mView.hideLoading();
                            mView.showToastNetError();
                        }
                    }
                });
    }

    /**
     * Logs in to the lock cloud as "mr_" + phone and stores user, token and user id as the other
     * login paths do; then hides the loading view and runs onSuccess.
     */
    static void lockLogin(Context context, final String phone, final BaseView view, final Runnable onSuccess) {
        // LockUtil.login signs in to the lock cloud for this phone; its reply or exception comes
        // back to one of the two methods below.
        LockUtil.login(context, phone, new HttpDataCallBackAdapter<ResponeseReloginBean>() {
            @Override
            public void httpDateCallback(ResponeseReloginBean bean) {
                // Hidden before the code is checked, so the dialog closes on both success and
                // failure.
                view.hideLoading();
                if (bean.getResponse().getCode() == 200) {
                    User user = new User();
                    // The stored name is the phone with the "mr_" prefix; the id comes from the
                    // lock cloud.
                    user.setName("mr_" + phone);
                    user.setId(bean.getData().getUserId());
                    Constant.saveUser(user);
                    Constant.saveToken(bean.getData().getToken());
                    // Token and user id are also written to X.prefer() under MyContext's keys, so
                    // both stores hold the same values.
                    X.prefer().setString(MyContext.token, bean.getData().getToken());
                    X.prefer().setString(MyContext.userId, bean.getData().getUserId());
                    // Runs only for code 200, after everything above is stored.
                    onSuccess.run();
                } else {
                    view.showToast(bean.getResponse().getMessage());
                }
            }

            @Override
            public void httpException(ExceptionHandle.ResponeThrowable throwable) {
                view.hideLoading();
                view.showToastNetError();
            }
        });
    }
}
