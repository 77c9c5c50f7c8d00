// Stand-in for OkHttpUtils 1.x (not served), on OkHttp 3: just the members this app calls.
package com.lzy.okhttputils.callback;

import android.support.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Response;

/** parseNetworkResponse runs on a worker thread; the other methods run on the main thread. */
public abstract class AbsCallback<T> {
    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
    }

    public void onAfter(@Nullable T t, @Nullable Exception e) {
    }
}
