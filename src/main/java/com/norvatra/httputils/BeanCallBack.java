package com.norvatra.httputils;

import com.alibaba.fastjson.JSON;
import com.lzy.okhttputils.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * OkHttpUtils callback that parses the JSON body into T, the type argument of the subclass
 * (e.g. {@code new BeanCallBack<UserBean>() {...}}).
 */
public abstract class BeanCallBack<T> extends AbsCallback<T> {

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return JSON.parseObject(response.body().string(), type);
    }
}
