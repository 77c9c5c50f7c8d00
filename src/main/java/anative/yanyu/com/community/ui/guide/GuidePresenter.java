/*
 * Runs the two login steps behind the splash screen and reports results to GuideView. login checks
 * the password length and posts the account login with the encrypBy result of a random UUID. On
 * user data it stores the user, credentials and cookies, then either calls success when a lock
 * account exists or registers one through LockUtil. login2 signs into the lock service through
 * LockUtil, saves the token and user ID, and ends in lock2Success or lock2Faild. Each call into
 * the view is preceded by a getView() null check, so results that arrive after the view detaches
 * are dropped.
 */
package anative.yanyu.com.community.ui.guide;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.UserInfoEntity;
import anative.yanyu.com.community.entity.loginBeanNew;
import anative.yanyu.com.community.widget.MD5Util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.http.MyCookieJar;
import com.cqyanyu.mvpframework.utils.XJsonUtils;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.norvatra.Constant;
import com.norvatra.HttpDataCallBackAdapter;
import com.norvatra.data.User;
import com.norvatra.utils.LoadingDialog;
import com.norvatra.utils.LockUtil;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponeseReloginBean;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.UUID;

public class GuidePresenter extends BasePresenter<GuideView> {

    /**
     * 登陆
     *
     * @param loginname
     * @param loginpass
     */
    public void login(String loginname, String loginpass, String IME_Name, String platform, Context context) {
        // With no attached view nothing happens, not even validation.
        if (getView() != null) {
            if (TextUtils.isEmpty(loginpass)) {
                XToastUtil.showToast("请输入密码");
                return;
            }
            // The accepted length is 6 to 20 characters inclusive. For example, 5 or 21 characters
            // show a toast and stop before any request.
            if (loginpass.length() < 6) {
                XToastUtil.showToast("密码不能小于6位");
                return;
            }
            if (loginpass.length() > 20) {
                XToastUtil.showToast("密码不能大于20位");
                return;
            }

            //随机字段
            String rights = UUID.randomUUID().toString();
            String encrypBy = MD5Util.encrypBy(rights);//加密后的 随机字段

            BaseApi.request(BaseApi.createApi(Api.class).login2
                    (loginname, loginpass, "android", "1.0", "0", encrypBy),
                    new Observer<loginBeanNew>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(loginBeanNew result) {
                            if (getView() != null) {
                                XToastUtil.showToast(result.getMessage());
                                Log.i("登录", "----getFvAccount------" + result.getMessage() + "  code  " + result.getStateCode());
                                // Three shapes of data are handled. Null reports failed, a String
                                // reports success without storing anything, and a Map is converted
                                // to UserInfoEntity. Any other type ends with no view callback.
                                if (result.getData() == null) {
                                    getView().failed();
                                } else {
                                    if (result.getData() instanceof String) {
                                        XToastUtil.showToast(result.getMessage());
                                        getView().success();
                                    } else {
                                        if (result.getData() instanceof Map) {
                                            try {
                                                // Round-trips the map through JSON so the object
                                                // mapper can bind it to UserInfoEntity.
                                                String jsonString = XJsonUtils.getObjectMapper().writeValueAsString(result.getData());
                                                UserInfoEntity userInfoEntity = XJsonUtils.getObjectMapper().readValue(jsonString, UserInfoEntity.class);

                                                X.user().setUserInfo(userInfoEntity);

                                                X.prefer().setString(MyContext.fvAccount, X.user().getUserInfo().getFvAccount());
                                                X.prefer().setString(MyContext.User_id, X.user().getUserInfo().getUid());

                                                X.prefer().setString(MyContext.sigName, X.user().getUserInfo().getSign());
                                                X.prefer().setString(MyContext.UserName, loginname);
                                                X.prefer().setString(MyContext.Passwoord, "");//不留明文密码
                                                // UserName2 and Passwoord2 hold the credentials
                                                // GuideActivity2 reads back for the next automatic
                                                // login and for login2.
                                                X.prefer().setString(MyContext.UserName2, loginname);
                                                X.prefer().setString(MyContext.Passwoord2, loginpass);
                                                X.prefer().setString(MyContext.NickName, X.user().getUserInfo().getNickName());
                                                MyCookieJar.getInstance().save();

                                                Constant.saveUserBean(userInfoEntity);
                                                // A null or empty lock account leads to
                                                // LockUtil.register instead of success, and this
                                                // method makes no view call on that path.
                                                if((userInfoEntity.getJwlAccount()!=null)&&(!userInfoEntity.getJwlAccount().equals(""))){
                                                    getView().success();
                                                }else{
                                                    LockUtil.register(mContext,loginname);
                                                }

                                            } catch (Exception e) {
                                                // Any failure while converting or storing the user
                                                // data reports failed.
                                                e.printStackTrace();
                                                getView().failed();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
                                // Request errors show their message as a toast and report failed.
                                XToastUtil.showToast(e.getMessage());
                                getView().failed();
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    }, DialogUtils.getVcode(mContext));
        }
    }

    /**
     * 登陆
     *
     * @param loginname
     * @param loginpass
     */
    public void login2(String loginname, String loginpass, Context context) {
        // The dialog is created before the checks but shown only after both fields pass, so an
        // early return never shows it.
        LoadingDialog loadingDialog = new LoadingDialog(context, R.style.LoadingStyle);
        if (getView() != null) {
            if (TextUtils.isEmpty(loginname)) {
                XToastUtil.showToast("账号不能为空");
                return;
            }
            if (TextUtils.isEmpty(loginpass)) {
                XToastUtil.showToast("密码不能为空");
                return;
            }
            loadingDialog.show();
            // Only the login name goes to the lock service; loginpass is checked for emptiness but
            // not sent.
            LockUtil.login(mContext, loginname, new HttpDataCallBackAdapter<ResponeseReloginBean>() {
                @Override
                public void httpDateCallback(ResponeseReloginBean data) {
                    // Dismissed before the response code is checked, so the dialog closes on both
                    // outcomes even if the view has detached.
                    loadingDialog.dismiss();

                    // Code 200 is the only success; any other code reports lock2Faild.
                    if (data.getResponse().getCode() == 200) {
                        // The token and user ID are written both to preferences and, below, to
                        // Constant, even when no view is attached.
                        X.prefer().setString(MyContext.token, data.getData().getToken());
                        X.prefer().setString(MyContext.userId, data.getData().getUserId());
                        User userinfo = new User();
                        // The saved lock user's name is the login name with an "mr_" prefix; for
                        // example, alice becomes mr_alice.
                        userinfo.setName("mr_" + loginname);
                        userinfo.setId(data.getData().getUserId());
                        Constant.saveUser(userinfo);
                        Constant.saveToken(data.getData().getToken());
                        // If the phone number on the lock account differs from the login name, it
                        // is updated to the login name.
                        if (!loginname.equals(data.getData().getPhoneNumber())) {
                            LockUtil.updatephonenumber(mContext, loginname);
                        }
                        if (getView() != null) {
                            getView().lock2Success();
                        }
                    } else if (getView() != null) {
                        getView().lock2Faild();
                    }

                }
            });
        }
    }


}
