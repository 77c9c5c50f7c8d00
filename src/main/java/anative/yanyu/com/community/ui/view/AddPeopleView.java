/*
 * Adds to IBaseView a single success() callback for the presenter.
 */
package anative.yanyu.com.community.ui.view;

import com.cqyanyu.mvpframework.view.IBaseView;

public interface AddPeopleView extends IBaseView {

    void success();
}
