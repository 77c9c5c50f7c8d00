/*
 * View contract with two no-argument callbacks for the registration page.
 */
package anative.yanyu.com.community.ui.login.register;

import com.cqyanyu.mvpframework.view.IBaseView;

public interface RegisterView extends IBaseView {

    void cbCode();

    void registerCode();
}
