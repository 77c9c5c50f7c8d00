package anative.yanyu.com.community.ui.view;

import com.cqyanyu.mvpframework.view.IBaseView;

/**
 * Only loginOut carries data: a message plus a flag.
 */
public interface PersomMsgView extends IBaseView {
    void headSuccess();
    void failed();
    void success();
    void logoutFailed();
    void loginOut(String msg,boolean isLoginOut);
}
