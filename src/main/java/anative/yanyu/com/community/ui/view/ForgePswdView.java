package anative.yanyu.com.community.ui.view;

import com.cqyanyu.mvpframework.view.IBaseView;

/**
 * getCode(): the code was sent; subSuccess(): the code was accepted.
 */
public interface ForgePswdView extends IBaseView {

    void getCode();

    void subSuccess();

    void success();
}
