// Stand-in for the private MVP framework com.cqyanyu.mvpframework (not served): just the members this app calls.
package com.cqyanyu.mvpframework;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cqyanyu.mvpframework.user.IUserInfo;
import com.cqyanyu.mvpframework.utils.XJsonUtils;

/**
 * Framework entry point: the application context, a preference store and the logged-in user.
 */
public final class X {
    private static Context context;
    private static Prefer prefer;
    private static UserManager user;

    private X() {
    }

    /** Called at application start; the stores are opened again on that application. */
    public static synchronized void init(Context ctx) {
        context = ctx.getApplicationContext();
        prefer = null;
        user = null;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("X.init(Context) has not been called");
        }
        return context;
    }

    public static synchronized Prefer prefer() {
        if (prefer == null) {
            prefer = new Prefer(getContext().getSharedPreferences("x_prefer", Context.MODE_PRIVATE));
        }
        return prefer;
    }

    public static synchronized UserManager user() {
        if (user == null) {
            user = new UserManager(getContext().getSharedPreferences("x_user", Context.MODE_PRIVATE));
        }
        return user;
    }

    /** Key-value store on SharedPreferences; a missing key reads as "", false or 0. */
    public static final class Prefer {
        private final SharedPreferences sp;

        Prefer(SharedPreferences sp) {
            this.sp = sp;
        }

        public String getString(String key) {
            return sp.getString(key, "");
        }

        public void setString(String key, String value) {
            sp.edit().putString(key, value).apply();
        }

        public boolean getBoolean(String key) {
            return sp.getBoolean(key, false);
        }

        public void setBoolean(String key, boolean value) {
            sp.edit().putBoolean(key, value).apply();
        }

        public int getInt(String key) {
            return sp.getInt(key, 0);
        }

        public void setInt(String key, int value) {
            sp.edit().putInt(key, value).apply();
        }
    }

    /** Keeps the logged-in user; it is stored as JSON with its class name so it survives a restart. */
    public static final class UserManager {
        private final SharedPreferences sp;
        private IUserInfo userInfo;

        UserManager(SharedPreferences sp) {
            this.sp = sp;
        }

        public synchronized IUserInfo getUserInfo() {
            if (userInfo == null && sp.contains("class")) {
                try {
                    Class<?> type = Class.forName(sp.getString("class", ""));
                    userInfo = (IUserInfo) XJsonUtils.getObjectMapper().readValue(sp.getString("json", ""), type);
                } catch (Exception e) {
                    sp.edit().clear().apply();
                }
            }
            return userInfo;
        }

        public synchronized void setUserInfo(IUserInfo info) {
            userInfo = info;
            SharedPreferences.Editor editor = sp.edit().clear();
            if (info != null) {
                try {
                    editor.putString("class", info.getClass().getName())
                            .putString("json", XJsonUtils.getObjectMapper().writeValueAsString(info));
                } catch (Exception e) {
                    editor.clear();
                }
            }
            editor.apply();
        }

        /** Runs the action when a user is logged in, otherwise opens the app's start (login) screen. */
        public void jumpNext(Runnable action) {
            if (getUserInfo() != null) {
                action.run();
            } else {
                startLaunchActivity(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        public void logOutAndStartLogin() {
            setUserInfo(null);
            startLaunchActivity(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        private void startLaunchActivity(int flags) {
            Context ctx = getContext();
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            if (intent != null) {
                ctx.startActivity(intent.addFlags(flags));
            }
        }
    }
}
