/*
 * Updates the user's profile fields, uploads a new head value and logs the user out, each through
 * an Api call made with BaseApi.request. upHead and loginOut check for code 301 first, which
 * finishes the mContext activity and opens LoginActivity, while upDateUser has no such check.
 * Results reach the PersomMsgView through success, headSuccess, loginOut, failed and logoutFailed.
 * Every method does nothing if getView() is null when called.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.ui.login.LoginActivity;
import anative.yanyu.com.community.ui.view.PersomMsgView;

import android.content.Intent;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XJsonUtils;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PersonMsgPresenter extends BasePresenter<PersomMsgView> {
    /**
     * nickName, sign, mobile and jwlAccount are sent unchanged. A rejection only toasts, while a
     * thrown error calls failed() and then toasts.
     */
    public void upDateUser(String nickName, String sign, String mobile, String jwlAccount) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).upDateUser(nickName, sign, mobile, jwlAccount),
                    new Observer<CommonEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonEntity commonEntity) {
                            // No 301 check is made here, so the reply is judged by isSuccess()
                            // alone.
                            if (getView() != null) {
                                if (commonEntity.isSuccess()) {
                                    getView().success();
                                } else {
                                    XToastUtil.showToast(commonEntity.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                getView().failed();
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
     * head is not checked for null or empty before the request.
     */
    public void upHead(String head) {
        // The view check comes first, so with no view neither the serialization step nor the
        // request runs.
        if (getView() != null) {
            try {
                XJsonUtils.getObjectMapper().writeValueAsString(head);

            } catch (Exception e) {
                e.printStackTrace();

            }
            BaseApi.request(BaseApi.createApi(Api.class).upDateHead(head),
                    new Observer<CommonEntity3>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonEntity3 commonEntity) {
                            if (getView() != null) {
                                // 301 finishes this activity and opens LoginActivity. Otherwise
                                // only a state code of exactly 200 calls headSuccess() with the new URL.
                                if(commonEntity.getCode() == 301){
                                    mContext.finish();
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                }else {
                                    if(commonEntity.getStateCode() == 200){
                                        // getData() is read from the untyped CommonEntity3 as an
                                        // Object and turned into text with String.valueOf, so a
                                        // null payload reaches headSuccess as the string "null".
                                        getView().headSuccess(String.valueOf(commonEntity.getData()));
                                    }else {
                                        XToastUtil.showToast(commonEntity.getMessage());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Unlike onError in upDateUser, this path calls failed() without a
                            // toast, so the error message is not shown.
                            if (getView() != null) {
                                getView().failed();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    }, DialogUtils.getVcode(mContext));
        }
    }

    public void loginOut() {
        // No arguments are sent, and nothing stored on the device is cleared in this presenter.
        // Any such work is left to whatever the view's loginOut does.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).loginOut(),
                    new Observer<CommonEntity3>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonEntity3 commonEntity) {
                            if (getView() != null) {
                                // As in upHead, 301 is tested before isSuccess(), so a 301 reply
                                // opens LoginActivity instead of calling the view's loginOut.
                                if (commonEntity.getCode() == 301) {
                                    mContext.finish();
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                } else if(commonEntity.isSuccess()) {
                                    // The server message and true go to the view's loginOut. true
                                    // is the only flag value passed anywhere in this class.
                                    getView().loginOut(commonEntity.getMessage(), true);
                                } else {
                                    XToastUtil.showToast(commonEntity.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                // A thrown error calls logoutFailed() with no toast, while a
                                // rejected reply only shows a toast and calls nothing on the view.
                                getView().logoutFailed();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    }, DialogUtils.getVcode(mContext));
        }
    }
}
