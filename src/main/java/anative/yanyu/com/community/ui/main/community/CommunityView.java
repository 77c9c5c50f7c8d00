/*
 * Callbacks the community screen receives: notice, life-service and published-life lists, pay
 * items, home-list entries, and the int passed to checkPerson. Each list callback carries one kind
 * of bean.
 */
package anative.yanyu.com.community.ui.main.community;

import anative.yanyu.com.community.entity.HomeListBean;
import anative.yanyu.com.community.entity.LifeBean;
import anative.yanyu.com.community.entity.NoticeBean;
import anative.yanyu.com.community.entity.PayBean;
import anative.yanyu.com.community.entity.PublishLifeBean;

import com.cqyanyu.mvpframework.view.IBaseView;

import java.util.List;

public interface CommunityView extends IBaseView {

    void successHome(List<NoticeBean> data);

    void successLife(List<LifeBean> data);

    void succesPublish(List<PublishLifeBean> data);

    void getDateList(List<PayBean> dateList);

    void getgetHomeList(List<HomeListBean> list);

    void checkPerson(int number);
}
