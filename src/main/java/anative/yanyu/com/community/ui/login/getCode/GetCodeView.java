/*
 * Callbacks for the code-login screen; GetCodePresenter invokes only lock2Success and lock2Faild.
 */
package anative.yanyu.com.community.ui.login.getCode;

import com.cqyanyu.mvpframework.view.IBaseView;

public interface GetCodeView extends IBaseView {

    void getCode();

    void getSuccess();

    void failed();

    void lock2Success();

    void lock2Faild();
}
