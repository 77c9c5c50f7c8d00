package anative.yanyu.com.community.ui.login;

import com.msdy.base.base.BasePresenter;

/**
 * Presenter of LoginActivity, which only hosts the login and register pages; it requests nothing.
 */
public class LoginPresenter extends BasePresenter<LoginView> {
}
