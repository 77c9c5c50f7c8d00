/*
 * Sends phone-number and password requests to the server and routes the replies to the view.
 * sendCode() and login() both require an 11-character phone, call sendCode, and call the view's
 * getCode() on code 200. login2() checks password length, calls login2, and calls subSuccess()
 * only when the reply succeeds with data. forget() needs a non-empty phone and calls forgetWord.
 * In the first three, a 301 reply finishes this activity and opens LoginActivity, and errors show
 * the exception message while a view is attached.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.entity.UserInfoEntity;
import anative.yanyu.com.community.ui.login.LoginActivity;
import anative.yanyu.com.community.ui.view.ForgePswdView;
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

public class ForgePswdPresenter extends BasePresenter<ForgePswdView> {
    /**
     * Only the length is checked, so any 11 characters pass, digits or not, and a 10-character
     * number stops with a toast. phone must not be null, since length() is called on it directly.
     */
    public void sendCode(String phone, String codeType, String vCode) {
        if (getView() != null) {
            if (phone.length() != 11) {
                XToastUtil.showToast("请输入正确的手机号");
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).sendCode(phone, codeType, phone), new Observer<CommonEntity3>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3 entity) {
                    // The view may have gone by the time the reply arrives, so it is checked again
                    // before any toast or callback.
                    if (getView() != null) {
                        if (entity.getCode() == 301) {
                            mContext.finish();
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            // Success here is tested by code 200 rather than isSuccess(), after
                            // the 301 check, and any other code shows the server message.
                            if (entity.getCode() == 200) {
                                getView().getCode();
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

    /**
     * Runs the same phone check, the same sendCode request and the same reply handling as
     * sendCode(), including getCode() on 200.
     */
    public void login(String phone, String codeType, String vCode) {
        if (getView() != null) {
            if (phone.length() != 11) {
                XToastUtil.showToast("请输入正确的手机号");
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).sendCode(phone, codeType, phone), new Observer<CommonEntity3>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3 entity) {
                    if (getView() != null) {
                        // 301 is checked before code 200, so it always leads to LoginActivity.
                        if (entity.getCode() == 301) {
                            mContext.finish();
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            if (entity.getCode() == 200) {
                                getView().getCode();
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

    public void login2(String codeType, String passWord, String vCode) {
        if (getView() != null) {
            // Empty is reported before length. The length must be 6 to 20 characters inclusive: 5
            // is rejected, 6 and 20 pass, and 21 is rejected. codeType and vCode are not checked
            // here.
            if (TextUtils.isEmpty(passWord)) {
                XToastUtil.showToast("请输入密码");
                return;
            } else if (passWord.length() < 6) {
                XToastUtil.showToast("密码不能小于6位");
                return;
            } else if (passWord.length() > 20) {
                XToastUtil.showToast("密码不能大于20位");
                return;
            }
            // The reply is typed with UserInfoEntity so that getData() can be checked for null;
            // the data itself is not passed on.
            BaseApi.request(BaseApi.createApi(Api.class).login2(codeType, passWord, vCode), new Observer<CommonEntity3<UserInfoEntity>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3<UserInfoEntity> entity) {
                    if (getView() == null) {
                        return;
                    }
                    if (getView() != null) {
                        if (entity.getCode() == 301) {
                            mContext.finish();
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            // Both a success flag and non-null data are needed, so a successful
                            // reply with no data still ends in a toast instead of subSuccess().
                            if (entity.isSuccess() && entity.getData() != null) {
                                getView().subSuccess();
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

    //重置密码
    public void forget(String codeType, String phone, String vCode) {
        if (getView() != null) {
            // Only emptiness of phone is checked, with no length rule as in sendCode(), and this
            // message is shown through ToastUtil rather than XToastUtil.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShortToast("手机号不能为空");
                return;
            }

            // codeType, phone and vCode are forwarded as given.
            BaseApi.request(BaseApi.createApi(Api.class).forgetWord(codeType, phone, vCode), new Observer<CommonEntity3>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3 entity) {
                    // There is no 301 branch here. The server message is shown for every reply,
                    // and success also calls subSuccess(), the same view method that login2()
                    // uses.
                    if (getView() != null) {
                        XToastUtil.showToast(entity.getMessage());
                        if (entity.isSuccess()) {
                            getView().subSuccess();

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
}
