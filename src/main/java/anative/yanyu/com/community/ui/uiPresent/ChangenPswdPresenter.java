/*
 * Two flows that validate input locally, call the server and route the reply the same way.
 * change() needs both entries present and equal, then sends only the new password to changeWord.
 * forgetChange() checks just the confirmation and sends it with a code type to forgetWord. In
 * both, a 301 reply finishes this activity and opens LoginActivity, success calls the view's
 * success(), and anything else shows the server or exception message.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.ui.login.LoginActivity;
import anative.yanyu.com.community.ui.view.ChangePswdView;
import anative.yanyu.com.community.widget.ToastUtil;

import android.content.Intent;
import android.text.TextUtils;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ChangenPswdPresenter extends BasePresenter<ChangePswdView> {
    /**
     * The checks run in this order: empty new, empty confirm, mismatch, so each call shows at most
     * one toast. For example, "abc123" and "abc124" pass both emptiness checks and stop at the
     * mismatch. Only newPassword is sent, because once the equality check has passed the two
     * values are the same.
     */
    public void change(String newPassword, String confirmPassword) {
        if (getView() != null) {
            if (TextUtils.isEmpty(newPassword)) {
                ToastUtil.showShortToast("新密码不能为空");
                return;
            }
            if (TextUtils.isEmpty(confirmPassword)) {
                ToastUtil.showShortToast("确认密码不能为空");
                return;
            }
            // equals compares exactly and is case sensitive, so "Abc" and "abc" count as
            // different. newPassword cannot be null here, because TextUtils.isEmpty returns true
            // for null.
            if (!newPassword.equals(confirmPassword)) {
                ToastUtil.showShortToast("两次输入不相同");
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).changeWord(newPassword), new Observer<CommonEntity3>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3 entity) {
                    if (getView() != null) {
                        // The 301 check comes before isSuccess(), so that code always leads to
                        // LoginActivity regardless of the success flag.
                        if (entity.getCode() == 301) {
                            mContext.finish();
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            if (entity.isSuccess()) {
                                getView().success();
                            } else {
                                XToastUtil.showToast(entity.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            }, DialogUtils.getVcode(mContext));
        }
    }

    //忘记密码

    public void forgetChange(String codeType, String confirmPassword) {
        if (getView() != null) {
            // Only the confirmation is checked for emptiness here. The code type is passed to the
            // server as given.
            if (TextUtils.isEmpty(confirmPassword)) {
                ToastUtil.showShortToast("确认密码不能为空");
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).forgetWord(codeType, confirmPassword), new Observer<CommonEntity3>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3 entity) {
                    if (getView() != null) {
                        // The routing is the same as in change(): 301 is checked first, then the
                        // success flag.
                        if (entity.getCode() == 301) {
                            mContext.finish();
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            if (entity.isSuccess()) {
                                getView().success();
                            } else {
                                XToastUtil.showToast(entity.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Errors show the exception message only while the view is attached.
                    if (getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            }, DialogUtils.getVcode(mContext));
        }
    }
}
