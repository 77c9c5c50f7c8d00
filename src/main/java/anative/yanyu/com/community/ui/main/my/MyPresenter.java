package anative.yanyu.com.community.ui.main.my;

import com.msdy.base.base.BasePresenter;

/**
 * Presenter of MyFragment, which shows stored user data; it requests nothing.
 */
public class MyPresenter extends BasePresenter<MyView> {
}
