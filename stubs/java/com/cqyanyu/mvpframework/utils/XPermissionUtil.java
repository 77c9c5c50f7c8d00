// Stand-in for the private MVP framework com.cqyanyu.mvpframework (not served): just the members this app calls.
package com.cqyanyu.mvpframework.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs an action once all given permissions are granted, requesting the missing ones first. The
 * activity's onRequestPermissionsResult must be forwarded to {@link #onRequestPermissionsResult}.
 */
public class XPermissionUtil {
    private static final SparseArray<XPermissionUtil> PENDING = new SparseArray<>();
    private static int nextRequestCode = 700;

    private final Activity activity;
    private boolean rejectionPrompt;
    private DialogInterface.OnClickListener negativeListener;
    private OnNext pendingNext;
    private String[] pendingPermissions;

    public interface OnNext {
        void onNext();
    }

    private XPermissionUtil(Activity activity) {
        this.activity = activity;
    }

    public static XPermissionUtil build(Activity activity) {
        return new XPermissionUtil(activity);
    }

    /** Whether a refusal shows a prompt that offers to ask again. */
    public void setRejectionPrompt(boolean rejectionPrompt) {
        this.rejectionPrompt = rejectionPrompt;
    }

    /** Runs when the refusal prompt is cancelled. */
    public void setNegativeButtonOnClickListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
    }

    public void checkRun(OnNext next, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            next.onNext();
            return;
        }
        pendingNext = next;
        pendingPermissions = permissions;
        int requestCode;
        synchronized (PENDING) {
            requestCode = nextRequestCode++;
            PENDING.put(requestCode, this);
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /** Any instance may receive the result; it is routed to the instance that asked. */
    public void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        XPermissionUtil owner;
        synchronized (PENDING) {
            owner = PENDING.get(requestCode);
            PENDING.remove(requestCode);
        }
        if (owner != null) {
            owner.onResult(grantResults);
        }
    }

    private void onResult(int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        final OnNext next = pendingNext;
        if (granted) {
            pendingNext = null;
            next.onNext();
        } else if (rejectionPrompt && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setMessage("需要授予相关权限才能继续使用")
                    .setCancelable(false)
                    .setPositiveButton("重新授权", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkRun(next, pendingPermissions);
                        }
                    })
                    .setNegativeButton("取消", negativeListener)
                    .show();
        }
    }
}
