/*
 * Declares no callbacks of its own; only IBaseView's members apply.
 */
package anative.yanyu.com.community.ui.shake;

import com.cqyanyu.mvpframework.view.IBaseView;

public interface ShakeView extends IBaseView {
}
