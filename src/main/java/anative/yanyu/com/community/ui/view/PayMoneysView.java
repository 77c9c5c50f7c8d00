/*
 * Adds pay(ZhiFuBean) and a no-argument success() callback to IBaseView.
 */
package anative.yanyu.com.community.ui.view;

import anative.yanyu.com.community.entity.ZhiFuBean;

import com.cqyanyu.mvpframework.view.IBaseView;

public interface PayMoneysView extends IBaseView {

    void pay(ZhiFuBean bean);

    void success();
}
