// Stand-in for the cqyanyu MVP framework's presenter base (not served): just the members this app calls.
package com.cqyanyu.mvpframework.presenter;

import android.app.Activity;

public class XBasePresenter<V> {
    protected Activity mContext;
    private V view;

    public void attachView(V view, Activity context) {
        this.view = view;
        this.mContext = context;
    }

    public void detachView() {
        view = null;
    }

    /** The attached view, or null once the screen is destroyed. */
    public V getView() {
        return view;
    }
}
