package anative.yanyu.com.community.ui.login;

import com.cqyanyu.mvpframework.view.IBaseView;

/**
 * View of LoginActivity, the pager host; the login itself is ui.login.login.LoginView.
 */
public interface LoginView extends IBaseView {
}
