/*
 * Adds to IBaseView one success callback that carries a list of ShareCarBean.
 */
package anative.yanyu.com.community.ui.view;

import anative.yanyu.com.community.entity.ShareCarBean;

import com.cqyanyu.mvpframework.view.IBaseView;

import java.util.List;

public interface ShareCarView extends IBaseView {

    void success(List<ShareCarBean> list);
}
