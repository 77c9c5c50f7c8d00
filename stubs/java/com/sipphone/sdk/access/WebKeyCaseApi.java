// Stand-in for the SIP intercom SDK's key case API (not served): no intercom server, so no keys.
package com.sipphone.sdk.access;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class WebKeyCaseApi {
    public interface onKeyCaseListener {
        void onPreUnlock();

        void onPostUnlock(WebReponse reponse);

        void onPreKeyCase();

        void onPostKeyCase(WebReponse reponse);

        void onKeyCaseFinish(List<KeyInfo> keyInfos);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private onKeyCaseListener listener;

    public WebKeyCaseApi(Activity activity) {
    }

    public void setOnKeyCaseListener(onKeyCaseListener listener) {
        this.listener = listener;
    }

    public void getKeyCase(String tenantCode, String uuid, String account) {
        final onKeyCaseListener l = listener;
        if (l == null) {
            return;
        }
        l.onPreKeyCase();
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onPostKeyCase(new WebReponse(WebReponse.UNREACHABLE));
            }
        });
    }
}
