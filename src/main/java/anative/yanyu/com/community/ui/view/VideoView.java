/*
 * Only inherits IBaseView and declares no methods of its own.
 */
package anative.yanyu.com.community.ui.view;

import com.cqyanyu.mvpframework.view.IBaseView;

public interface VideoView extends IBaseView {
}
