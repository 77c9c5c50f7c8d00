// Stand-in for the SIP intercom SDK's key case API (not served): the intercom cloud is not reachable, so
// the key case of the registered account is granted and holds no door keys; other accounts are refused.
package com.sipphone.sdk.access;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sipphone.sdk.SipCoreManager;

import java.util.ArrayList;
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
        final onKeyCaseListener keyCaseListener = listener;
        if (keyCaseListener == null) {
            return;
        }
        keyCaseListener.onPreKeyCase();
        final boolean granted = account != null && account.equals(SipCoreManager.getAccount());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (granted) {
                    keyCaseListener.onKeyCaseFinish(new ArrayList<KeyInfo>());
                }
                keyCaseListener.onPostKeyCase(new WebReponse(granted ? WebReponse.OK : WebReponse.UNAUTHORIZED));
            }
        });
    }
}
