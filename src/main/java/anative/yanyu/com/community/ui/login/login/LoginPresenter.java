/*
 * Runs the two logins behind the login screen and reports each result through LoginView. login()
 * checks the password length and posts the account to the API with a fresh MD5 sign. When the
 * response carries user info, it stores that in X.user(), preferences, the cookie jar and
 * Constant, then either registers a lock account through LockUtil or calls success(). The fragment
 * answers success() with login2(), which logs in through LockUtil, stores the returned token and
 * user id, and ends in lock2Success() or lock2Faild(). Each callback re-checks getView() because a
 * response can arrive after the view has detached.
 */
package anative.yanyu.com.community.ui.login.login;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.UserInfoEntity;
import anative.yanyu.com.community.entity.loginBeanNew;
import anative.yanyu.com.community.widget.MD5Util;

import android.content.Context;
import android.text.TextUtils;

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

public class LoginPresenter extends BasePresenter<LoginView> {

    public void login(final String name, final String pswd,  String imei, String model,  final Context act) {
        if (null == getView()) {
            return;
        }
        // Applies the same 6 to 20 rule as the fragment, on the trimmed password it receives; a
        // 5-character password shows the under-6 toast and sends nothing.
        if (TextUtils.isEmpty(pswd)) {

            XToastUtil.showToast("请输入密码");
            return;
        }
        if (pswd.length()<6){
            XToastUtil.showToast("密码不能小于6位");
            return;
        }
        if (pswd.length()>20){
            XToastUtil.showToast("密码不能大于20位");
            return;
        }
        // A new sign for each call: the MD5 of a random UUID string.
        final String sign = MD5Util.encrypBy(UUID.randomUUID().toString());
        BaseApi.request(BaseApi.createApi(Api.class).login2(name, pswd, "android", "1.0","0", sign),
                new Observer<loginBeanNew>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(loginBeanNew loginBean) {
                        if (null == getView()) {
                            return;
                        }
                        XToastUtil.showToast(loginBean.getMessage());
                        // 在这块是只能判断data对应的类型是Map还是String类型的，所以实际上数据还未拿到，要拿到数据，需要继续解析
                        if (loginBean.getData() != null) {
                            // A String in the data field counts as success with nothing stored;
                            // success() still starts login2, which then uses the boxes or the
                            // saved credentials.
                            if (loginBean.getData() instanceof String) {
                                XToastUtil.showToast(loginBean.getMessage());
                                getView().success();
                            } else if (loginBean.getData() instanceof Map) {
                                // The data arrives as a generic Map, so it is written back to JSON
                                // and read again as UserInfoEntity with the same ObjectMapper.
                                try {
                                    //json解析获取用户信息类型 data
                                    String json = XJsonUtils.getObjectMapper().writeValueAsString(loginBean.getData());
                                    UserInfoEntity userinfo = XJsonUtils.getObjectMapper().readValue(json, UserInfoEntity.class);
                                    X.user().setUserInfo(userinfo);
                                    //fvAccount,sign
                                    X.prefer().setString(MyContext.fvAccount, X.user().getUserInfo().getFvAccount());
                                    X.prefer().setString(MyContext.User_id, X.user().getUserInfo().getUid());
                                    X.prefer().setString(MyContext.sigName, X.user().getUserInfo().getSign());
                                    X.prefer().setString(MyContext.NickName, X.user().getUserInfo().getNickName());
                                    // UserName and Passwoord form one pair, with the password
                                    // blanked. UserName2 and Passwoord2 keep the entered password,
                                    // which the fragment prefills on its next start.
                                    X.prefer().setString(MyContext.UserName, name);
                                    X.prefer().setString(MyContext.Passwoord, "");//不留明文密码
                                    X.prefer().setString(MyContext.UserName2, name);
                                    X.prefer().setString(MyContext.Passwoord2, pswd);//保存密码
                                    // Persists the session cookies from this response.
                                    MyCookieJar.getInstance().save();

                                    Constant.saveUserBean(userinfo);
                                    // With no lock account yet, LockUtil.register is started and
                                    // this branch does not call success(). With one, success()
                                    // leads straight to login2().
                                    if ((userinfo.getJwlAccount()==null) || (userinfo.getJwlAccount().equals(""))) {
                                        //JWL 二代锁账号注册
                                        LockUtil.register(mContext, name);
                                    }else {
                                        getView().success();
                                    }
                                } catch (Exception e) {
                                    // An exception here reports nothing to the view, so the
                                    // fragment's button comes back only through its 5-second
                                    // timer.
                                    e.printStackTrace();
                                }}
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null == getView()) {
                            return;
                        }
                        // After the error toast, failed() lets the fragment save the typed
                        // credentials.
                        XToastUtil.showToast(e.getMessage());
                        getView().failed();
                    }

                    @Override
                    public void onComplete() {

                    }
                },  DialogUtils.getVcode(mContext));
    }


    public void login2(String phone, String password , final Context ctxt) {
        // The loading dialog is shown before any check, so each early return below dismisses it,
        // and so does the callback.
        LoadingDialog dialog=new LoadingDialog(ctxt, R.style.LoadingStyle);
        dialog.show();

        if (null == getView()) {
            dialog.dismiss();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            dialog.dismiss();
            XToastUtil.showToast("密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            dialog.dismiss();
            XToastUtil.showToast("账号不能为空");
            return;
        }
        // LockUtil gets the presenter's mContext; ctxt only hosts the dialog.
        LockUtil.login(mContext, phone, new HttpDataCallBackAdapter<ResponeseReloginBean>(){
            @Override
            public void  httpDateCallback(ResponeseReloginBean bean) {
                dialog.dismiss();
                // Only response code 200 counts as success. Any other code calls lock2Faild(), and
                // the fragment still follows that into MainActivity.
                if (bean.getResponse().getCode() == 200){

                    X.prefer().setString(MyContext.token,bean.getData().getToken());
                    X.prefer().setString(MyContext.userId,bean.getData().getUserId());

                    User user = new User();

                    // The stored user's name is the phone with an "mr_" prefix, so 123 becomes
                    // "mr_123".
                    user.setName("mr_" + phone);
                    user.setId(bean.getData().getUserId());
                    Constant.saveUser(user);
                    Constant.saveToken(bean.getData().getToken());
                    // When the server's phone number differs from the one just used, LockUtil is
                    // asked to update it.
                    if (!phone.equals(bean.getData().getPhoneNumber())){
                        LockUtil.updatephonenumber(mContext,phone);
                    }
                    if (null != getView()) {
                        getView().lock2Success();
                    }
                }else if (null != getView()) {
                    getView().lock2Faild();
                }




            }
        });

    }
}
