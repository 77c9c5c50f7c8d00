/*
 * View contract whose only addition to IBaseView is one success callback.
 */
package anative.yanyu.com.community.ui.eventHandle;

import com.cqyanyu.mvpframework.view.IBaseView;

public interface EventHandleView extends IBaseView {

    void success();
}
