/*
 * View contract whose only addition to IBaseView is a success callback, which the alarm screen
 * uses to close.
 */
package anative.yanyu.com.community.ui.oneCallPolice;

import com.cqyanyu.mvpframework.view.IBaseView;

public interface OneCallPoliceView extends IBaseView {

    void success();
}
