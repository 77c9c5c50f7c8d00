package com.norvatra.base;

import android.content.Context;

/**
 * Presenter of a lock-module screen. The base activity sets mView and mContext before onStart().
 */
public abstract class BasePresenter<V extends BaseView> {
    protected V mView;
    protected Context mContext;

    void attach(V view, Context context) {
        mView = view;
        mContext = context;
    }

    protected abstract void onStart();
}
