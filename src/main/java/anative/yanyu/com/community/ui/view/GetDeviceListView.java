/*
 * Adds to IBaseView one callback that receives a list of DeviceBean2.
 */
package anative.yanyu.com.community.ui.view;

import anative.yanyu.com.community.entity.DeviceBean2;

import com.cqyanyu.mvpframework.view.IBaseView;

import java.util.List;

public interface GetDeviceListView extends IBaseView {

    void getDeviceList(List<DeviceBean2> list);
}
