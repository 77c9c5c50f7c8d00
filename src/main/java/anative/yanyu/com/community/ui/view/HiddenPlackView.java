/*
 * Adds three callbacks to IBaseView: success(), a FingerBean list through getHiddenCard, and
 * faild().
 */
package anative.yanyu.com.community.ui.view;

import anative.yanyu.com.community.entity.FingerBean;

import com.cqyanyu.mvpframework.view.IBaseView;

import java.util.List;

public interface HiddenPlackView extends IBaseView {

    void success();

    void getHiddenCard(List<FingerBean> list);

    void faild();
}
