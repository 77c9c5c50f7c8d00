package com.norvatra.base;

/**
 * What every lock-module presenter may call on its view.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    void showToast(String msg);

    void showToastNetError();
}
