/*
 * Checks the password typed twice in the view and, if it passes, sends it to the server. The view
 * reports each outcome: a toast for a local rule broken, a loading indicator while the request
 * runs, then success() or the server's message, or a network-error toast when the request fails.
 */
package com.norvatra.presenter;

import android.text.TextUtils;

import anative.yanyu.com.community.Api;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.norvatra.base.BasePresenter;
import com.norvatra.view.UpdatePwdView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Sets a new password after a code login, with the request the community app uses for it
 * (codeType "0", only the new password).
 */
public class UpdatePwdPresenter extends BasePresenter<UpdatePwdView> {

    @Override
    protected void onStart() {
    }

    public void update() {
        String password = mView.getPassword();
        // Length counts chars: a 5-char or 21-char password is refused here, and so is an empty or
        // null one, before any comparison.
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 20) {
            mView.showToast("密码长度为6-20位");
            return;
        }
        // Runs only after the length check, so the repeat needs no checks of its own; a null
        // repeat simply counts as a mismatch.
        if (!password.equals(mView.getPasswordAgain())) {
            mView.showToast("两次输入的密码不一致");
            return;
        }
        mView.showLoading();
        BaseApi.request(BaseApi.createApi(Api.class).forgetWord("0", password), new Observer<CommonEntity3>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonEntity3 entity) {
                // The answer path and the error path both hide the loading indicator shown before
                // the request.
                mView.hideLoading();
                if (entity.isSuccess()) {
                    mView.success();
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
