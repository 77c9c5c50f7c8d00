package anative.yanyu.com.community.ui.view;

import com.cqyanyu.mvpframework.view.IBaseView;

/**
 * headSuccess carries the new avatar's URL; loginOut a message plus a flag.
 */
public interface PersomMsgView extends IBaseView {
    void headSuccess(String headUrl);
    void failed();
    void success();
    void logoutFailed();
    void loginOut(String msg,boolean isLoginOut);
}
