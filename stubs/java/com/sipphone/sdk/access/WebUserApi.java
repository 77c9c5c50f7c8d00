// Stand-in for the SIP intercom SDK's user API (not served): no intercom server, so login is not granted.
package com.sipphone.sdk.access;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class WebUserApi {
    public interface onAccessTokenListener {
        void onPreAccessToken();

        void onPostAccessToken(WebReponse reponse);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private onAccessTokenListener listener;

    public WebUserApi(Activity activity) {
    }

    public void setOnAccessTokenListener(onAccessTokenListener listener) {
        this.listener = listener;
    }

    public void accessToken(String uuid, String username) {
        final onAccessTokenListener l = listener;
        if (l == null) {
            return;
        }
        l.onPreAccessToken();
        main.post(new Runnable() {
            @Override
            public void run() {
                l.onPostAccessToken(new WebReponse(WebReponse.UNREACHABLE));
            }
        });
    }
}
