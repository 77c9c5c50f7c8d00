/*
 * Holds app-wide static state and stores the logged-in user, the user bean, the token and the
 * device id as strings through PreferenceUtil. Objects are written as fastjson JSON text and
 * parsed back on read. The isTokenOut variants check a response code and the stored user id, and
 * on failure they wipe login data, stop DoorService and send the user back to login. init must
 * receive a Context before any method that starts or stops components, because those calls go
 * through the static context field.
 */
package com.norvatra;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.model.CommonEntity;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.norvatra.context.MyContext;
import com.norvatra.data.User;
import com.norvatra.data.UserBean;
import com.norvatra.service.DoorService;
import com.norvatra.utils.PreferenceUtil;
import com.jwl.android.jwlandroidlib.ResponseBean.BaseBean;
import com.jwl.android.jwlandroidlib.ResponseBean.Response;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseLoginBean;

/**
 * 常量
 */
public class Constant {
    /**
     * Wi-Fi name that ConfigWifiActivity preselects when a scanned name equals it exactly; while
     * it is null, no entry can match.
     */
    public static String myWifi;
    public static final String COMPANY = "mirui";

    /**
     * Activity that isTokenOut(Response) and logout start in a new task; MyApp sets it to
     * MainActivity at startup.
     */
    public static Class mainClass;

    public static final String SIGNKEY = "YOUR_SIGN_KEY";

    /**
     * Both saveUser overloads write the same "user" key, so getUser reads back whichever was saved
     * last and parses it as User.
     */
    public static void saveUser(ResponseLoginBean.Data.User user) {
        PreferenceUtil.getInstance().setString("user", JSON.toJSONString(user));
    }

    public static void saveUser(User user) {
        PreferenceUtil.getInstance().setString("user", JSON.toJSONString(user));
    }

    /**
     * When parsing yields null, as when nothing is stored, an empty User is returned, so this
     * method never returns null.
     */
    public static User getUser() {
        User user = JSON.parseObject(PreferenceUtil.getInstance().getString("user"),
                User.class);
        return user == null ? new User() : user;
    }

    /**
     * Accepts any object and stores it as JSON; getUserBean later parses that text as UserBean
     * whatever type was saved.
     */
    public static void saveUserBean(Object userBean) {
        PreferenceUtil.getInstance().setString("userbean", JSON.toJSONString(userBean));
    }

    public static UserBean getUserBean() {
        UserBean user = JSON.parseObject(PreferenceUtil.getInstance().getString("userbean"),
                UserBean.class);
        return user == null ? new UserBean() : user;
    }

    public static void saveToken(String token) {
        PreferenceUtil.getInstance().setString("token", token);
    }


    public static String getToken() {
        return PreferenceUtil.getInstance().getString("token");
    }

    public static void saveDeviceId(String deviceId) {
        PreferenceUtil.getInstance().setString("deviceId", deviceId);
    }

    /**
     * Reads with an empty-string default for when no device id has been saved.
     */
    public static String getDeviceId() {
        return PreferenceUtil.getInstance().getString("deviceId", "");
    }

    /**
     * 判断token是否失效
     */
    public static boolean isTokenOut(BaseBean baseBean) {
        // Code 301 or an empty stored user id counts as an expired session; true means the session
        // is still usable and false means the user has been logged out.
        if (baseBean.getResponse().getCode() == 301 || getUser() == null
                || TextUtils.isEmpty(getUser().getId())) {
            // Clears the stored login, closes every activity, stops the background door service,
            // then lets the framework open the login screen.
            PreferenceUtil.getInstance().clear("user");
            PreferenceUtil.getInstance().clear("token");
            PreferenceUtil.getInstance().clear("userbean");
            AppManager.getInstance().killAllActivity();
            context.stopService(new Intent(context, DoorService.class));
            X.user().logOutAndStartLogin();
            return false;
        }
        return true;
    }

    /**
     * 判断token是否失效
     */
    public static boolean isTokenOut2(CommonEntity entity) {
        // Unlike isTokenOut, this clears the MyContext keys through X.prefer(), also blanks
        // isFirstUse, and does not close open activities.
        if (entity.getCode() == 301 || getUser() == null
                || TextUtils.isEmpty(getUser().getId())) {
            X.prefer().setString(MyContext.userId, "");
            X.prefer().setString(MyContext.token, "");
            X.prefer().setString(MyContext.User_id, "");
            X.prefer().setString(MyContext.UserName, "");
            X.prefer().setString(MyContext.isFirstUse, "");
            context.stopService(new Intent(context, DoorService.class));
            X.user().logOutAndStartLogin();
            return false;
        }
        return true;
    }

    /**
     * 判断token是否失效
     */
    public static boolean isTokenOut3(CommonEntity3 entity) {
        // Same keys as isTokenOut2 except isFirstUse is kept, and open activities are closed
        // before logging out.
        if (entity.getCode() == 301 || getUser() == null
                || TextUtils.isEmpty(getUser().getId())) {
            X.prefer().setString(MyContext.userId, "");
            X.prefer().setString(MyContext.token, "");
            X.prefer().setString(MyContext.User_id, "");
            X.prefer().setString(MyContext.UserName, "");
            AppManager.getInstance().killAllActivity();
            context.stopService(new Intent(context, DoorService.class));
            X.user().logOutAndStartLogin();
            return false;
        }
        return true;
    }

    /**
     * Same clean-up as isTokenOut(BaseBean), but it restarts at mainClass instead of calling
     * X.user().logOutAndStartLogin().
     */
    public static boolean isTokenOut(Response response) {
        if (response.getCode() == 301 || getUser() == null
                || TextUtils.isEmpty(getUser().getId())) {
            PreferenceUtil.getInstance().clear("user");
            PreferenceUtil.getInstance().clear("token");
            PreferenceUtil.getInstance().clear("userbean");
            AppManager.getInstance().killAllActivity();
            context.stopService(new Intent(context, DoorService.class));
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application Context, not from an activity.
            context.startActivity(new Intent(context, mainClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return false;
        }
        return true;
    }

    /**
     * 退出登录
     */
    public static void logout() {
        PreferenceUtil.getInstance().clear("user");
        PreferenceUtil.getInstance().clear("token");
        PreferenceUtil.getInstance().clear("userbean");
        AppManager.getInstance().killAllActivity();
        context.stopService(new Intent(context, DoorService.class));
        context.startActivity(new Intent(context, mainClass).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Application context set by MyApp; the logout paths use it to stop DoorService and start
     * activities.
     */
    private static Context context;

    public static void init(Context context) {
        Constant.context = context;
    }
}
