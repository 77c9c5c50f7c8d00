// Stand-in for the SIP intercom SDK's user API (not served): the intercom cloud is not reachable, so
// a login for any named account with an app UUID is granted and registers the phone with that account.
package com.sipphone.sdk.access;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sipphone.sdk.SipCoreManager;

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

    public void accessToken(String uuid, final String username) {
        final onAccessTokenListener tokenListener = listener;
        if (tokenListener == null) {
            return;
        }
        tokenListener.onPreAccessToken();
        final boolean granted = !TextUtils.isEmpty(uuid) && !TextUtils.isEmpty(username);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (granted) {
                    SipCoreManager.register(username);
                }
                tokenListener.onPostAccessToken(new WebReponse(granted ? WebReponse.OK : WebReponse.UNAUTHORIZED));
            }
        });
    }
}
