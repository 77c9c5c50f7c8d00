/*
 * Provides static helpers around the lock server client HttpManager and around opening screens.
 * Accounts are named "mr_" plus the phone number and use one fixed password and app key. register
 * accepts code 200 or 351, sets afterReg and chains into login. After a successful login the user
 * and token are saved, DoorService is started, registration success is reported once, the phone
 * number is synced and "1" is posted on EventBus. Device list and logout results are forwarded
 * through JPushService.transmitNotificationReceive.
 */
package com.norvatra.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.event.MyEventEntity;
import com.norvatra.Constant;
import com.norvatra.HttpDataCallBackAdapter;
import com.norvatra.activity.AddGuideActivity;
import com.norvatra.activity.DeviceDetailActivity;
import com.norvatra.activity.LockRecordActivity;
import com.norvatra.context.MyContext;
import com.norvatra.data.User;
import com.norvatra.service.DoorService;
import com.jwl.android.jwlandroidlib.ResponseBean.BaseBean;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponeseReloginBean;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseDeviceListBean;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseRegister;
import com.jwl.android.jwlandroidlib.use.ExceptionHandle;
import com.jwl.android.jwlandroidlib.use.HttpDataCallBack;
import com.jwl.android.jwlandroidlib.use.HttpManager;

import io.dcloud.feature.jpush.JPushService;

import net.merise.app.SystemOut;

import org.greenrobot.eventbus.EventBus;

public class LockUtil {
    private static final String PASSWORD = "YOUR_PASSWORD";
    private static final String MxUUID = "YOUR_APP_KEY";
    /**
     * register sets this, and the next login that returns 200 clears it. That way only the first
     * login after a registration emits "jwlRegSuccess".
     */
    private static boolean afterReg;

    public static void updatephonenumber(Context context , String newPhone){
        // Uses the saved user id and token. The reply goes only to the adapter's default handling.
        HttpManager.getInstance(context).updatephonenumber(Constant.getUser().getId(), Constant.getToken(),newPhone, MxUUID, Constant.COMPANY, new HttpDataCallBackAdapter<BaseBean>(){
            @Override
            public void httpDateCallback(BaseBean bean) {
                super.httpDateCallback(bean);
            }
        });
    }

    public static void incallLogs(Context context){
        context.startActivity(new Intent(context, LockRecordActivity.class));
    }

    public static void login(Context context , String phone){
        // The account name is the phone number with the "mr_" prefix, so 13800000000 logs in as
        // "mr_13800000000".
        HttpManager.getInstance(context).relogin("mr_" + phone,PASSWORD, MxUUID, Constant.COMPANY, new HttpDataCallBackAdapter<ResponeseReloginBean>() {
            @Override
            public void httpDateCallback(ResponeseReloginBean bean) {
                // Any code other than 200 is dropped without saving state or notifying anyone.
                if (bean.getResponse().getCode() == 200){
                    User user = new User();
                    user.setName("mr_" + phone);
                    user.setId(bean.getData().getUserId());
                    // The login is stored both through Constant, which DoorService reads, and in
                    // X.prefer under MyContext keys.
                    Constant.saveUser(user);
                        X.prefer().setString(MyContext.userId ,bean.getData().getUserId());
                        X.prefer().setString(MyContext.token, bean.getData().getToken());
                    Constant.saveToken(bean.getData().getToken());
                    // DoorService starts with no "type" extra, so only its onCreate work runs:
                    // going to the foreground and uploading the client info.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(new Intent(context, DoorService.class));
                    }else {
                        context.startService(new Intent(context, DoorService.class));
                    }

                    if (afterReg){
                        JPushService.transmitNotificationReceive("jwlRegSuccess" , "success");
                        afterReg = false;
                    }

                    // When the server's phone number differs from the one used to log in, the
                    // server is updated to the login phone.
                    if (!phone.equals(bean.getData().getPhoneNumber())){
                        LockUtil.updatephonenumber(context,phone);
                    }

                    // A plain string "1" is posted, so subscribers must accept String events.
                    EventBus.getDefault().post("1");
                }
            }
        });
    }

    /**
     * This overload sends the same relogin request but passes the result straight to the caller's
     * adapter. It saves nothing and does not start DoorService.
     */
    public static void login(Context context , String phone , HttpDataCallBackAdapter adapter){
        SystemOut.println("LockUtil login :" + phone);
        HttpManager.getInstance(context).relogin("mr_" + phone,PASSWORD, MxUUID, Constant.COMPANY, adapter);
    }

    public static void getLockList(Context context){
        HttpManager.getInstance(context).getDeviceList(Constant.getUser().getId(), Constant.getToken(), new HttpDataCallBack<ResponseDeviceListBean>(){

            @Override
            public void httpDateCallback(ResponseDeviceListBean bean) {
                // The device list reaches the JPush bridge only when isTokenOut(bean) returns true
                // and the response code is 200. Otherwise the result is dropped.
                if(Constant.isTokenOut(bean)) {
                    if (bean.getResponse().getCode() == 200){
                        JPushService.transmitNotificationReceive("getLockList", bean.getData());
                    }
                }
            }

            @Override
            public void httpException(ExceptionHandle.ResponeThrowable throwable) {

            }

            @Override
            public void complet() {

            }
        });

    }

    public static void register(Context context ,String phone){
        // The phone number is sent twice, once inside the "mr_" account name and once as the phone
        // field.
        HttpManager.getInstance(context).toregister("mr_" + phone ,PASSWORD, MxUUID, Constant.COMPANY, phone, new HttpDataCallBackAdapter<ResponseRegister>(){

            @Override
            public void httpDateCallback(ResponseRegister bean) {
                // Code 351 is handled exactly like 200, so login follows either code.
                if (bean.getResponse().getCode() == 200 || bean.getResponse().getCode() == 351){
                    afterReg =  true;
                    LockUtil.login(context , phone);
                }
            }

            @Override
            public void httpException(ExceptionHandle.ResponeThrowable throwable) {
                super.httpException(throwable);
                // A network failure is signalled by posting a MyEventEntity built with 123456 on
                // EventBus.
                MyEventEntity myEventEntity = new MyEventEntity(123456);

                EventBus.getDefault().post(myEventEntity);
            }

            @Override
            public void complet() {
                super.complet();
            }
        });
    }

    public static void openDeviceDetail(Context context , String data) {
        // The caller's string is passed unchanged as the "data" extra of DeviceDetailActivity.
        context.startActivity(new Intent(context, DeviceDetailActivity.class).putExtra("data" , data));
    }

    public static void addDevicelEvent(Context context){
        context.startActivity(new Intent(context, AddGuideActivity.class));
    }

    public static void logout(Context context){
        HttpManager.getInstance(context).logout(Constant.getUser().getId(), Constant.getToken(), new HttpDataCallBackAdapter<BaseBean>(){

            @Override
            public void httpDateCallback(BaseBean bean) {
                // Local state is cleared through Constant.logout and "jwlOutSuccess" is reported
                // only when the server answers 200.
                if(bean.getResponse().getCode()==200){
                    Constant.logout();
                    JPushService.transmitNotificationReceive("jwlOutSuccess" , "success");
                }
            }
        });

    }
}
