// Stand-in for the JWL lock cloud SDK (not served): the answer callback, called on the main thread.
package com.jwl.android.jwlandroidlib.use;

public interface HttpDataCallBack<T> {
    void httpDateCallback(T bean);

    void httpException(ExceptionHandle.ResponeThrowable throwable);

    void complet();
}
