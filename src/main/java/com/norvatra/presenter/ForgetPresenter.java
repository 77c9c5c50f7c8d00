/*
 * Logs a user in with an SMS code instead of a password. getCode sends a code of type "2" through
 * the shared RegisterPresenter.sendCode and calls successCode once it is sent. next checks the
 * phone and code, calls the community API's login2, and on code 200 hands over to
 * MainPresenter.lockLogin, which stores the lock-cloud user and token before successLogin runs.
 */
package com.norvatra.presenter;

import android.text.TextUtils;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.entity.UserInfoEntity;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.norvatra.base.BasePresenter;
import com.norvatra.view.ForgetView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Login with an SMS code: getCode sends the code, next checks it and logs in to the lock cloud.
 * Same requests and code types as the community app's forgotten-password screen.
 */
public class ForgetPresenter extends BasePresenter<ForgetView> {

    @Override
    protected void onStart() {
    }

    public void getCode() {
        // The only difference from registration's request is the code type: "2" here, "1" there.
        RegisterPresenter.sendCode(mView, mView.getPhone(), "2", new Runnable() {
            @Override
            public void run() {
                mView.successCode();
            }
        });
    }

    public void next() {
        final String phone = mView.getPhone().trim();
        String code = mView.getCode().trim();
        // The phone must be exactly 11 characters after trimming; the code only has to be
        // non-empty.
        if (phone.length() != 11) {
            mView.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            mView.showToast("请输入验证码");
            return;
        }
        // The loading dialog stays up through both requests. It is hidden by the failure branches
        // here or by lockLogin's callback.
        mView.showLoading();
        BaseApi.request(BaseApi.createApi(Api.class).login2("0", phone, code), new Observer<CommonEntity3<UserInfoEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonEntity3<UserInfoEntity> entity) {
                if (entity.getCode() == 200) {
                    // lockLogin hides the loading dialog itself, whether it succeeds or fails.
                    MainPresenter.lockLogin(mContext, phone, mView, new Runnable() {
                        @Override
                        public void run() {
                            mView.successLogin();
                        }
                    });
                } else {
                    // Any code other than 200 ends the flow and shows the server's message.
                    mView.hideLoading();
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
