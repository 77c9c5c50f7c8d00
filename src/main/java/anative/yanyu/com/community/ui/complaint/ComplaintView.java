/*
 * Callbacks ComplaintActivity implements: the community's area list and a signal that the
 * complaint was accepted.
 */
package anative.yanyu.com.community.ui.complaint;

import anative.yanyu.com.community.entity.AreaBean;

import com.cqyanyu.mvpframework.view.IBaseView;

import java.util.List;

public interface ComplaintView extends IBaseView {

    void success();

    void getArea(List<AreaBean> list);
}
