/*
 * Empty extension of IBaseView, matching MyPresenter, which requests nothing.
 */
package anative.yanyu.com.community.ui.main.my;

import com.cqyanyu.mvpframework.view.IBaseView;

public interface MyView extends IBaseView {
}
