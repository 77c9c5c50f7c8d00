// Stand-in for the private MVP framework com.cqyanyu.mvpframework (not served): just the members this app calls.
package com.cqyanyu.mvpframework.http;

import android.app.Dialog;

import com.cqyanyu.mvpframework.utils.XJsonUtils;
import com.cqyanyu.mvpframework.utils.XUriUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/** Retrofit services over OkHttp (cookie session) against LOCAL_SERVER_URL, and the request helper. */
public class BaseApi {
    /** Server base URL; its default is the system property "server.url" (the build sets it). */
    public static String LOCAL_SERVER_URL = System.getProperty("server.url");

    private static OkHttpClient client;
    private static Retrofit retrofit;

    public static <T> T createApi(Class<T> service) {
        return retrofit().create(service);
    }

    private static synchronized Retrofit retrofit() {
        String url = XUriUtil.getHostUrl();
        if (url.equals("/")) {
            throw new IllegalStateException("BaseApi.LOCAL_SERVER_URL is not set (system property server.url)");
        }
        if (retrofit == null || !retrofit.baseUrl().toString().equals(url)) {
            if (client == null) {
                client = new OkHttpClient.Builder().cookieJar(MyCookieJar.getInstance()).build();
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(JacksonConverterFactory.create(XJsonUtils.getObjectMapper()))
                    .build();
        }
        return retrofit;
    }

    /** Runs the call on the IO scheduler and delivers the results on the main thread. */
    public static <T> void request(Observable<T> observable, Observer<? super T> observer) {
        request(observable, observer, null);
    }

    /** As above, and shows the dialog while the call runs. */
    public static <T> void request(Observable<T> observable, Observer<? super T> observer, final Dialog dialog) {
        Observable<T> scheduled = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (dialog != null) {
            scheduled = scheduled.doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable d) {
                    try {
                        dialog.show();
                    } catch (RuntimeException ignored) {
                        // the window is gone (activity finishing)
                    }
                }
            }).doFinally(new Action() {
                @Override
                public void run() {
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (RuntimeException ignored) {
                        // the window is gone (activity finishing)
                    }
                }
            });
        }
        scheduled.subscribe(observer);
    }
}
