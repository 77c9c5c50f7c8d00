/*
 * Handles JPush broadcasts: every intent is logged with all its extras, and then the action
 * decides what happens. A registration broadcast calls push(), which binds a user alias and sends
 * the registration ID to the app server. A received notification has its JSON extras parsed, and
 * the "type" field either starts DoorService (for "incall" and "doorbell") or sends an "incalloff"
 * broadcast (for "ringoff"). Every other action is only logged. nm is looked up lazily on the
 * first broadcast this receiver instance handles and is cached after that.
 */
package com.norvatra.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity;
import com.cqyanyu.mvpframework.utils.LogUtil;
import com.norvatra.context.MyContext;
import com.norvatra.service.DoorService;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import net.merise.app.PushApi;

public class PushReceiver extends BroadcastReceiver {
    private String TAG = PushReceiver.class.getSimpleName();
    private NotificationManager nm;
    String tag = "推送";
    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == nm){
            nm = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        // Builds one debug line holding the intent, followed by every extra written as key=value;
        // pairs, for example "type=incall;".
        StringBuilder sb = new StringBuilder();
        sb.append(intent.toString());
        if (null != bundle) {
            sb.append("\n");
            for (String key : bundle.keySet()) {
                sb.append(key).append("=").append(bundle.get(key)).append(";");
            }
        }
        Log.e("极光MSDY",sb.toString());
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.i(tag, "-------------极光 Push用户注册成功");
            // Runs only once JPush has assigned a registration ID, so push() can read a non-empty
            // ID at that point.
            push(context);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.i(tag, "-------------接受到推送下来的自定义消息");
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.i(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            // EXTRA_EXTRA carries the server's custom JSON payload as a string. A payload with no
            // "type" key, or one that parses to null, triggers nothing below.
            String data =    bundle.getString(JPushInterface.EXTRA_EXTRA);
            System.out.println("data:" + data);
            JSONObject extras = JSON.parseObject(data);

            if ( extras != null && extras.containsKey("type")){
                String type = extras.getString("type");
                Log.i(tag, "------------极光  type " + type );
                // For "incall", DoorService receives deviceName and type and then asks the lock
                // server for the pending call before showing any screen.
                if ( TextUtils.equals("incall", type )){
                    Intent serviceIntent = new Intent(context.getApplicationContext(), DoorService.class);
                    // From Android O a background start must use startForegroundService.
                    // DoorService.onCreate calls startForeground to meet that requirement.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(serviceIntent.putExtra("deviceName" ,extras.getString("deviceName")).putExtra("type" , type));
                    }else {
                        context.startService(serviceIntent.putExtra("deviceName" ,extras.getString("deviceName")).putExtra("type" , type));
                    }
                }else if (TextUtils.equals("ringoff", type)){
                    // "ringoff" does not touch DoorService and only broadcasts the "incalloff"
                    // action carrying the device name.
                    context.sendBroadcast(new Intent().setAction("incalloff").putExtra("deviceName" ,extras.getString("deviceName")));
                }else if (TextUtils.equals("doorbell", type)){
                    // "doorbell" uses the same start path as "incall", but DoorService then opens
                    // LockVideoActivity directly with no server query.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        context.startForegroundService(new Intent(context.getApplicationContext(), DoorService.class).putExtra("deviceName" ,extras.getString("deviceName")).putExtra("type" , type));
                    }else {
                        context.startService(new Intent(context.getApplicationContext(), DoorService.class).putExtra("deviceName" ,extras.getString("deviceName")).putExtra("type" , type));

                    }
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.i(tag, "-------极光    用户点击打开了通知");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.i(tag, "接受到推送下来的自定义消息");
        } else {
            System.out.println("Unhandled intent - " + intent.getAction());
            Log.i(tag, "---------极光   Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Logs the title, alert text and extras from a notification bundle and displays nothing.
     */
    private void receivingNotification(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        Log.i(tag, " title : " + title);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        Log.i(tag, "message : " + message);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.i(tag, "extras : " + extras);
    }

        /**
         * Reads the JPush registration ID, sets the alias, then posts the ID through PushApi. Both
         * outcomes are only logged.
         */
        public  void push(Context context){
          String pushID =   JPushInterface.getRegistrationID(context);
        Log.i("极光" , "---  pushID-------" + pushID);
        // The alias is "mr_" followed by the stored user name, which is the same prefix LockUtil
        // puts in front of phone numbers. For example, a user name of 13800000000 gives
        // "mr_13800000000".
        JPushInterface.setAlias(context, MyContext.JPushAliasTaskId,"mr_" + X.prefer().getString(MyContext.UserName));
        BaseApi.request(BaseApi.createApi(PushApi.class).push(pushID), new Observer<CommonEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonEntity commonEntity) {
                LogUtil.d("设置jpushID成功");
            }

            @Override
            public void onError(Throwable e) {
                // A failed upload is only logged. Within this class, push() runs again only on the
                // next registration broadcast.
                LogUtil.d("设置jpushID失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
