/*
 * Marker view type that declares nothing beyond IBaseView for its presenter.
 */
package anative.yanyu.com.community.ui.main;

import com.cqyanyu.mvpframework.view.IBaseView;

public interface MainView extends IBaseView {
}
