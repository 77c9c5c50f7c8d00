/*
 * NoticeManagerPresenter.getHintList answers through these: succes gets a non-null list, and faled
 * gets nothing.
 */
package anative.yanyu.com.community.ui.view;

import anative.yanyu.com.community.entity.NoticeManagerBean;

import com.cqyanyu.mvpframework.view.IBaseView;

import java.util.List;

public interface NoticeManagerView extends IBaseView {

    void succes(List<NoticeManagerBean> list);

    void faled();
}
