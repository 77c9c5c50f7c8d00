/*
 * Presenter bound to an AreaView that adds no behaviour of its own.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.ui.view.AreaView;

import com.msdy.base.base.BasePresenter;

public class SubmitPresenter extends BasePresenter<AreaView> {
}
