/*
 * Callbacks for the property payment screen: a bill list, a pay-amount list, the home list, and
 * getAreaOrg, which carries no data.
 */
package anative.yanyu.com.community.ui.propertyPay;

import anative.yanyu.com.community.entity.HomeListBean;
import anative.yanyu.com.community.entity.PayBean;

import com.cqyanyu.mvpframework.view.IBaseView;

import java.util.List;

public interface PropertyPayView extends IBaseView {

    void getDateList(List<PayBean> dataList);

    void getPayMoneyList(List<PayBean> dataList);

    void getgetHomeList(List<HomeListBean> list);

    void getAreaOrg();
}
