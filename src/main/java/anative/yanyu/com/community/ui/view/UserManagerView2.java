/*
 * Callbacks for a user list screen. success delivers a page of rows and faild signals a failed
 * load; UserManagerPresenters calls these two.
 */
package anative.yanyu.com.community.ui.view;

import anative.yanyu.com.community.entity.UserListBean;
import anative.yanyu.com.community.entity.fingerBean2;

import com.cqyanyu.mvpframework.view.IBaseView;

import java.util.List;

public interface UserManagerView2 extends IBaseView {

    void success(List<fingerBean2.DataBean.RowsBean> list);

    void faild();

    void getUserList(List<UserListBean> list);

    void loadDataFailure(String msg);
}
