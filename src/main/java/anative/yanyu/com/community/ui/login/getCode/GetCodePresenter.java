/*
 * Runs a chained three-stage login, with each stage started only from the success callback of the
 * one before. login posts phone, password and code through login3, and on a map payload stores the
 * user info and cookies. login2 then signs in through LockUtil.login and saves the token and user
 * id. On code 200 it moves on to loginUser, which posts credentials, app version and device brand
 * to Login_URL. Results reach the view only through lock2Success or lock2Faild. The loadingDialog
 * field is replaced by a new dialog at each stage.
 */
package anative.yanyu.com.community.ui.login.getCode;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.loginBeanNew;
import anative.yanyu.com.community.widget.MD5Util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.Nullable;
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
import com.norvatra.data.UserBean;
import com.norvatra.httputils.BeanCallBack;
import com.norvatra.utils.LoadingDialog;
import com.norvatra.utils.LockUtil;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponeseReloginBean;
import com.lzy.okhttputils.OkHttpUtils;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

public class GetCodePresenter extends BasePresenter<GetCodeView> {

    public void login(String phone, String pasw,String imei,String code,Context context) {
        // Without an attached view nothing happens. The phone must be exactly 11 characters long;
        // only the length is checked.
        if (getView() == null) {
            return;
        }
        if (phone.length()!=11) {
            XToastUtil.showToast("请输入正确的手机号");
            return;
        }
        // The sign is derived from a fresh random UUID on each call through MD5Util.encrypBy.
        String sign= MD5Util.encrypBy(UUID.randomUUID().toString());
        BaseApi.request(BaseApi.createApi(Api.class).login3(phone, pasw, "android", "1.0", "0", sign, code), new Observer<loginBeanNew>() {

            @Override
            public void onNext(loginBeanNew resultBean) {
                // A null payload or a detached view ends the flow silently.
                if (getView() == null || resultBean.getData() == null) {
                    return;
                }
                // A String payload is treated as a server message. It is toasted, and no view
                // callback is made.
                if (resultBean.getData() instanceof String) {
                    XToastUtil.showToast(resultBean.getMessage());
                    resultBean.getStateCode();
                } else if (resultBean.getData() instanceof Map) {
                    try {
                        // The untyped map is written to JSON and read back as DataBean with the
                        // same Jackson mapper, turning it into a typed bean. Any mapping failure
                        // lands in the catch and is toasted.
                        String value = XJsonUtils.getObjectMapper().writeValueAsString(resultBean.getData());
                        loginBeanNew.DataBean entity = XJsonUtils.getObjectMapper().readValue(value, loginBeanNew.DataBean.class);

                        // The uid, sign and nick name are read back from the stored user info and
                        // copied into preferences.
                        X.user().setUserInfo(entity);//存储在本地
                        X.prefer().setString(MyContext.User_id,X.user().getUserInfo().getUid());
                        X.prefer().setString(MyContext.sigName,X.user().getUserInfo().getSign());
                        X.prefer().setString(MyContext.NickName,X.user().getUserInfo().getNickName());
                        //-----------说明登陆成功
                        MyCookieJar.getInstance().save();
                        Log.i("okhttp", "----JwlAccount()------" + resultBean.getData());
                        // The second stage starts only after cookies are saved.
                        login2(phone, pasw,context);

                    } catch (Exception e) {
                        e.printStackTrace();
                        XToastUtil.showToast(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are toasted only while a view is attached.
                if (getView() != null) {
                    XToastUtil.showToast(e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        }, DialogUtils.getVcode(mContext));
    }

    Context context;
    LoadingDialog loadingDialog;

    public void login2(final String phone, final String pasw, final Context activity) {
        loadingDialog = new LoadingDialog(activity, R.style.LoadingStyle);
        // The empty-field checks run only while a view is attached.
        if (getView() != null) {
            if (TextUtils.isEmpty(pasw)) {
                XToastUtil.showToast("密码不能为空");
                return;
            } else if (TextUtils.isEmpty(phone)) {
                XToastUtil.showToast("账号不能为空");
                return;
            }
        }

        loadingDialog.show();
        LockUtil.login(mContext, phone, new HttpDataCallBackAdapter<ResponeseReloginBean>() {
            @Override
            public void httpDateCallback(ResponeseReloginBean bean) {
                loadingDialog.dismiss();
                // Code 200 counts as success. The token and user id go both to preferences and to
                // Constant, with the user named "mr_" plus the phone.
                if (bean.getResponse().getCode() == 200) {
                    //注册登录成功
                    Log.i("okhttp", "pppppppbbbb      " + bean.getResponse().toString());
                    X.prefer().setString(MyContext.token, bean.getData().getToken());
                    X.prefer().setString(MyContext.userId, bean.getData().getUserId());
                    User user = new User();
                    user.setName("mr_" + phone);
                    Log.i("okhttp", "--getPhoneNumber()     " + bean.getData().getPhoneNumber());

                    user.setId(bean.getData().getUserId());
                    //保存用户名和ID
                    Constant.saveUser(user);

                    //保存Token
                    Constant.saveToken(bean.getData().getToken());

                    // When the phone on the lock account differs from the one entered, the
                    // account's number is updated.
                    if (!phone.equals(bean.getData().getPhoneNumber())) {
                        LockUtil.updatephonenumber(mContext, phone);
                    }
                    loginUser(phone, pasw,activity);
                } else {
                    // Any other code stores the phone and password under the second pair of keys,
                    // notifies the view, and toasts the server message.
                    X.prefer().setString(MyContext.UserName2, phone);
                    X.prefer().setString(MyContext.Passwoord2, pasw);
                    if (getView() != null) {
                        getView().lock2Faild();
                    }
                    XToastUtil.showToast(bean.getResponse().getMessage());
                }
            }
        });
    }

    private void loginUser(String name, String password,Context context) {
        loadingDialog = new LoadingDialog(context, R.style.LoadingStyle);
        loadingDialog.show();
        PackageManager packageManager = mContext.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // The version name comes from this app's own package info, and Build.BRAND is sent as
            // the model.
            packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String appVersion = packageInfo.versionName;
        String model = Build.BRAND;
        OkHttpUtils.post(com.norvatra.httputils.Api.Login_URL)
                .tag(this)
                .params("name", name)                      //用户名
                .params("password", password)              //密码
                .params("os", "android")                   //操作系统
                .params("appVersion", appVersion)            //app版本
                .params("model", model)                      //手机型号
                .execute(new BeanCallBack<UserBean>() {
                    @Override
                    public void onSuccess(UserBean bean, Call call, Response response) {
                        if (getView() == null) {
                            return;
                        }
                        // Code 200 saves the bean and registers a lock account when jwlAccount is
                        // null or empty, then reports success. Any other code reports failure.
                        if (bean.getCode() == 200) {

                            Log.i("okhttp", "--二代锁登录--");
                            //保存用户信息
                            Constant.saveUserBean(bean);

                            if (bean.getData().getJwlAccount() == null || bean.getData().getJwlAccount().equals("")) {
                                LockUtil.register(mContext, name);
                            }
                            getView().lock2Success();
                        }else {
                            getView().lock2Faild();
                        }
                    }

                    @Override
                    public void onAfter(@Nullable UserBean bean, @Nullable Exception e) {
                        // onAfter runs after success or error, so the dialog is dismissed even
                        // when onSuccess returned early for a detached view.
                        loadingDialog.dismiss();
                    }
                });
    }
}
