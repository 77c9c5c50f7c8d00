package com.norvatra;

import com.jwl.android.jwlandroidlib.use.ExceptionHandle;
import com.jwl.android.jwlandroidlib.use.HttpDataCallBack;

/**
 * HttpDataCallBack with empty bodies, so callers override only what they need.
 */
public class HttpDataCallBackAdapter<T> implements HttpDataCallBack<T> {

    @Override
    public void httpDateCallback(T bean) {
    }

    @Override
    public void httpException(ExceptionHandle.ResponeThrowable throwable) {
    }

    @Override
    public void complet() {
    }
}
