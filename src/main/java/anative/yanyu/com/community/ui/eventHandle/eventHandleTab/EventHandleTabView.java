/*
 * Adds no methods, so a presenter sees only what IBaseView declares.
 */
package anative.yanyu.com.community.ui.eventHandle.eventHandleTab;

import com.cqyanyu.mvpframework.view.IBaseView;

public interface EventHandleTabView extends IBaseView {
}
