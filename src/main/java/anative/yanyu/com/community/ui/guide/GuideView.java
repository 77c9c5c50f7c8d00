/*
 * Callbacks that GuidePresenter uses to report account-login and lock-login outcomes to the splash
 * screen.
 */
package anative.yanyu.com.community.ui.guide;

import com.cqyanyu.mvpframework.view.IBaseView;

public interface GuideView extends IBaseView {

    void failed();

    void success();

    //锁登录
    void lock2Success();

    void lock2Faild();
}
