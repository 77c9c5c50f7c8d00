/*
 * Callbacks LoginPresenter uses to report each login stage to the screen.
 */
package anative.yanyu.com.community.ui.login.login;

import com.cqyanyu.mvpframework.view.IBaseView;

public interface LoginView extends IBaseView {
    void failed( );

    void success();
    void lock2Success();

    void lock2Faild();

    void getCode();
}
