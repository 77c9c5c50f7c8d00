/*
 * Callbacks that SecurityPresenter uses to deliver results to SecurityFragment: banner JSON, home
 * list, device list and lock-device list. It also declares image-path, area-org, data-list and
 * success hooks that the fragment implements.
 */
package anative.yanyu.com.community.ui.main.security;

import anative.yanyu.com.community.entity.DeviceBean;
import anative.yanyu.com.community.entity.HomeListBean;
import anative.yanyu.com.community.entity.SecurityEntity;

import com.cqyanyu.mvpframework.view.IBaseView;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseDeviceListBean;

import java.util.List;

public interface SecurityView  extends IBaseView {


    void setImgList(List<String> list_path);

    void getBanner(String data);

    void getgetHomeList(List<HomeListBean> list);

    void getDeviceList(List<DeviceBean> data);

    void getAreaOrg();

    void setDataList(List<SecurityEntity> list);

    void getLock2DeviceList(List<ResponseDeviceListBean.Data.DeviceList> devices);

    void success(String data);
}
