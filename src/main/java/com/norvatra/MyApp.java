/*
 * Application class that prepares shared libraries when the process starts. It installs MultiDex,
 * initialises the X framework, PreferenceUtil, Constant's context and push, and sets
 * Constant.mainClass for the logout paths. It then configures OkHttpUtils with 60-second timeouts
 * and a persistent cookie store.
 */
package com.norvatra;

import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.cqyanyu.mvpframework.X;
import com.norvatra.activity.MainActivity;
import com.norvatra.context.MainContext;
import com.norvatra.context.MyContext;
import com.norvatra.utils.PreferenceUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cookie.store.PersistentCookieStore;

import io.dcloud.application.DCloudApplication;

public class MyApp extends DCloudApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can load
        // from then on.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        X.init(this);
        // PreferenceUtil and Constant are initialised before any screen runs, because Constant's
        // save, get and logout methods depend on both.
        PreferenceUtil.init(getApplicationContext());
        Constant.init(this.getApplicationContext());
        JPushInterface.init(getApplicationContext());
        Constant.mainClass = MainActivity.class;
        // getUid returns whatever MyContext.User_id holds at the moment it is called.
        MyContext.mainContext = new MainContext() {
            @Override
            public String getUid() {
                return MyContext.User_id;
            }
        };

        OkHttpUtils.init(this);
        // Each timeout is 60000 ms, which is 60 seconds, for connect, read and write alike.
        OkHttpUtils.getInstance()
                .debug("OkHttpUtils")
                .setConnectTimeout(60000)
                .setReadTimeOut(60000)
                .setWriteTimeOut(60000)
                .setCookieStore(new PersistentCookieStore());
    }

}
