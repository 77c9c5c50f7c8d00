/*
 * Callbacks ReportRepairActivity answers: a saved report, the house list and the user's info.
 */
package anative.yanyu.com.community.ui.reportRepair;

import anative.yanyu.com.community.entity.PayBean;

import com.cqyanyu.mvpframework.view.IBaseView;
import com.msdy.mob.utils.login.UserInfo;

import java.util.List;

public interface ReportRepairView extends IBaseView {

    void saveMsg();

    void houseMsg(List<PayBean> list);

    void userMsg(UserInfo userInfo);
}
