/*
 * Runs as a foreground service that reacts to door events sent by PushReceiver and LockUtil. On
 * creation it goes to the foreground on Android O and later. It then stops if no saved user id or
 * token exists, and otherwise reports the device model, OS release and app version to the lock
 * server. Each start command reads the "type" extra: "incall" queries the server for the pending
 * call and opens LockVideoActivity with its details, while "doorbell" opens LockVideoActivity
 * straight away. Before each request, userId and token are read again from Constant.
 */
package com.norvatra.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norvatra.Constant;
import com.norvatra.activity.LockVideoActivity;
import com.jwl.android.jwlandroidlib.ResponseBean.BaseBean;
import com.jwl.android.jwlandroidlib.ResponseBean.CheckIncall;
import com.jwl.android.jwlandroidlib.ResponseBean.CheckIncallBean;
import com.jwl.android.jwlandroidlib.use.ExceptionHandle;
import com.jwl.android.jwlandroidlib.use.HttpDataCallBack;
import com.jwl.android.jwlandroidlib.use.HttpManager;

public class DoorService extends Service {
    /**频道id*/
    public static final String CHANNEL_ID_STRING = "nyd001";
    /**
     * These are empty until onCreate fills them, and each server request overwrites them from
     * Constant again.
     */
    private String userId = "";
    private String token = "";
    private String name= "";

    @Override
    public void onCreate() {
        // startForeground has to follow promptly after a startForegroundService call, or the
        // system treats the service as having failed to enter the foreground. It uses channel "1"
        // at high importance and notification id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("1", "1", NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(), "1").build();
            startForeground(1, notification);
        }
        super.onCreate();
        userId = Constant.getUser().getId();
        token = Constant.getToken();
        // With no saved login there is nothing to report, so the service asks to stop itself
        // instead of uploading.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)){
            stopSelf();
        }else {
            uploadClientId();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The catch also absorbs a null intent. A start without a "type" extra, like the one
            // from LockUtil.login, does nothing here.
            if (intent.getStringExtra("type") != null ){
                String type = intent.getStringExtra("type");
                if ( "incall".equals(type)){
                    name = intent.getStringExtra("deviceName");
                    getUnreadIncall();
                }else if ("doorbell".equals(type)){
                    Intent videoIntent = new Intent(this, LockVideoActivity.class);
                    videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // NEW_TASK is set because the activity is launched from a service context and
                    // not from an activity.
                    startActivity(videoIntent);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Service's default return value asks the system to recreate the service after it is
        // killed, and such a restart passes a null intent.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Sends the app version name, user id, the literal "clientId", a device string and the token.
     * For example, model "Pixel 5" on release "13" gives "Pixel 5:13".
     */
    private void uploadClientId(){

        String model = android.os.Build.MODEL;
        PackageManager pm = getPackageManager();
        // This stays null if the package lookup fails, and then null is sent as the version.
        String versionName = null;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(),
                    0);
             versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        userId = Constant.getUser().getId();
        token = Constant.getToken();
        HttpManager httpManager = HttpManager.getInstance(this);
        httpManager.androidClient(versionName ,userId,"clientId", model+":"+ Build.VERSION.RELEASE, token, new HttpDataCallBack<BaseBean>() {
            @Override
            public void httpDateCallback(BaseBean bean) {
                System.out.println("----上传手机信息：" + bean.toString());
            }

            @Override
            public void httpException(ExceptionHandle.ResponeThrowable throwable) {

            }

            @Override
            public void complet() {

            }
        });
    }


    /**
     * Fetches the call currently waiting for this user. It acts only when
     * Constant.isTokenOut(bean) returns true and the call's incallType is 0. Type 1 is accepted
     * but does nothing.
     */
    private void getUnreadIncall(){
        userId = Constant.getUser().getId();
        token = Constant.getToken();
        HttpManager.getInstance(this).checkIncall(userId, token,  new HttpDataCallBack<CheckIncall>() {
            @Override
            public void httpDateCallback(CheckIncall bean) {
                if(Constant.isTokenOut(bean)) {
                    CheckIncallBean incall = bean.getData().getIncall();
                    if (incall.getIncallType() == 0) {
                        // Launches the video screen only while LockVideoActivity.isAlive is false,
                        // so an open video screen is not stacked again. The call id, device id,
                        // serial, server IP and device name go along as extras.
                        if (!LockVideoActivity.isAlive) {
                            Intent intent = new Intent(DoorService.this, LockVideoActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("incall", incall.getIncallId());
                            intent.putExtra("deviceId", incall.getDeviceId());
                            intent.putExtra("Did", incall.getDeviceSerialNumber());
                            intent.putExtra("ip", incall.getServerIp());
                            intent.putExtra("deviceName", incall.getDeviceName());
                            startActivity(intent);
                        }
                    } else if (incall.getIncallType() == 1) {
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



    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service does not support binding.
        return null;
    }
}
