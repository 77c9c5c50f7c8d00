/*
 * Adds to IBaseView one success callback that carries a list of RepaerBean.
 */
package anative.yanyu.com.community.ui.view;

import anative.yanyu.com.community.entity.RepaerBean;

import com.cqyanyu.mvpframework.view.IBaseView;

import java.util.List;

public interface MyPepareView extends IBaseView {

    void success(List<RepaerBean> list);
}
