/*
 * Dispatches on the broadcast action. The registration action decodes the token bytes as UTF-8 and
 * stores them through X.prefer(). The receive action logs the payload, and any other action is
 * logged by its name.
 */
package net.merise.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cqyanyu.mvpframework.X;
import com.norvatra.context.MyContext;

import java.nio.charset.Charset;

/**
 * Receives the Huawei push broadcasts registered by the login and main screens. A new token is kept
 * under MyContext.HW_Token; messages are only logged.
 */
public class HuaweiPushRevicer extends BroadcastReceiver {
    private static final String TAG = "HuaweiPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.huawei.android.push.intent.REGISTRATION".equals(action)) {
            byte[] token = intent.getByteArrayExtra("device_token");
            // A registration broadcast without device_token bytes stores nothing, so a token
            // stored earlier stays.
            if (token != null) {
                X.prefer().setString(MyContext.HW_Token, new String(token, Charset.forName("UTF-8")));
            }
        } else if ("com.huawei.android.push.intent.RECEIVE".equals(action)) {
            byte[] msg = intent.getByteArrayExtra("msg_data");
            // A missing payload logs an empty message instead of failing on null.
            Log.i(TAG, "message: " + (msg == null ? "" : new String(msg, Charset.forName("UTF-8"))));
        } else {
            Log.i(TAG, "action: " + action);
        }
    }
}
