/*
 * Adds three callbacks to IBaseView: a UserListBean list, a failure message, and a code paired
 * with a UserInfo.
 */
package anative.yanyu.com.community.ui.view;

import anative.yanyu.com.community.entity.UserListBean;

import com.cqyanyu.mvpframework.view.IBaseView;
import com.msdy.mob.utils.login.UserInfo;

import java.util.List;

public interface UserManagerView extends IBaseView {

    void getUserList(List<UserListBean> list);

    void loadDataFailure(String msg);

    void success(int code, UserInfo t);
}
