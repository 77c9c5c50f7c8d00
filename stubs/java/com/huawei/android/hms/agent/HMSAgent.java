// Stand-in for Huawei's HMSAgent push glue (not served): HMS is absent here, so every call reports failure.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {
    /** Result code for "HMS is not installed". */
    private static final int NO_HMS = -1005;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void connect(Activity activity, final ConnectHandler handler) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handler.onConnect(NO_HMS);
            }
        });
    }

    public static final class Push {
        public static void getToken(final GetTokenHandler handler) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(NO_HMS);
                }
            });
        }
    }
}
