// Stand-in for the private MVP framework com.cqyanyu.mvpframework (not served): just the members this app calls.
package com.cqyanyu.mvpframework.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.cqyanyu.mvpframework.X;

/** Short toasts through the application context; calls from other threads are posted to the main thread. */
public final class XToastUtil {
    private XToastUtil() {
    }

    public static void showToast(final String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(text);
                }
            });
            return;
        }
        Toast.makeText(X.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showError(String text) {
        showToast(text);
    }
}
