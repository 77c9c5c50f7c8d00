// Stand-in for the msdy base library's presenter (not served): just the members this app calls.
package com.msdy.base.base;

import com.cqyanyu.mvpframework.presenter.XBasePresenter;

public class BasePresenter<V> extends XBasePresenter<V> {
}
