/*
 * Runs registration against the community API. getCode and the static sendCode request a code of
 * type "1"; ForgetPresenter shares sendCode with type "2". register checks phone, code and
 * password, posts them to the API's register call, and on success starts a lock-cloud registration
 * for the same phone through LockUtil.register before calling successRegister.
 */
package com.norvatra.presenter;

import android.text.TextUtils;

import anative.yanyu.com.community.Api;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.norvatra.base.BasePresenter;
import com.norvatra.base.BaseView;
import com.norvatra.utils.LockUtil;
import com.norvatra.view.RegisterView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration with an SMS code, with the same requests as the community app's register page;
 * a registered phone also gets its lock-cloud account (LockUtil.register).
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    @Override
    protected void onStart() {
    }

    public void getCode() {
        // Type "1" is the registration code; ForgetPresenter sends "2" through the same method.
        sendCode(mView, mView.getPhone(), "1", new Runnable() {
            @Override
            public void run() {
                mView.successCode();
            }
        });
    }

    /** Has the server text a code of codeType to the phone; runs onSent once it is sent. */
    static void sendCode(final BaseView view, String phone, String codeType, final Runnable onSent) {
        // Trimming reassigns the parameter, so the trimmed number is both checked and sent.
        phone = phone.trim();
        // Exactly 11 characters are needed: "1380013800" (10) is rejected, and nothing is sent.
        if (phone.length() != 11) {
            view.showToast("请输入正确的手机号");
            return;
        }
        view.showLoading();
        // The phone is passed in two argument positions of the API's sendCode call.
        BaseApi.request(BaseApi.createApi(Api.class).sendCode(phone, codeType, phone), new Observer<CommonEntity3>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonEntity3 entity) {
                // Hidden before the code is checked, so both outcomes close the loading dialog.
                view.hideLoading();
                if (entity.getCode() == 200) {
                    onSent.run();
                } else {
                    view.showToast(entity.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showToastNetError();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void register() {
        final String phone = mView.getPhone().trim();
        String code = mView.getCode().trim();
        String password = mView.getPassword();
        // The checks run in order, and the first failure shows its toast and stops. For example,
        // phone "13800138000", code "12345" and password "abc123" stop at the code, because it has
        // 5 characters, not 6.
        if (phone.length() != 11) {
            mView.showToast("请输入正确的手机号");
            return;
        }
        if (code.length() != 6) {
            mView.showToast("验证码格式不对");
            return;
        }
        // The length is measured untrimmed: a 5-character password passes once a trailing space is
        // added.
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
            mView.showToast("密码长度为6-20位");
            return;
        }
        // The phone is sent both as the account name and as the mobile number.
        Map<String, String> map = new HashMap<>();
        map.put("name", phone);
        map.put("password", password);
        map.put("mobile", phone);
        map.put("actived", "1");
        map.put("validCode", code);
        mView.showLoading();
        BaseApi.request(BaseApi.createApi(Api.class).register(map), new Observer<CommonEntity3>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonEntity3 entity) {
                mView.hideLoading();
                // Success is decided by entity.isSuccess here, while sendCode compares the code
                // with 200.
                if (entity.isSuccess()) {
                    // LockUtil.register gets no callback, so successRegister runs right away
                    // without waiting for the lock-cloud result.
                    LockUtil.register(mContext, phone);
                    mView.successRegister();
                } else {
                    mView.showToast(entity.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoading();
                mView.showToastNetError();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
