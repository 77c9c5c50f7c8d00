/*
 * Fetches a device's hint list with BaseApi and passes the outcome to the attached
 * NoticeManagerView. getView() is checked before the request and again in each callback, because
 * the screen may have gone away while the request was running. When there is no view at call time,
 * nothing is sent and neither succes nor faled fires.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.entity.NoticeManagerBean;
import anative.yanyu.com.community.ui.view.NoticeManagerView;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the hint switches of a device for NoticeManagementActivity.
 */
public class NoticeManagerPresenter extends BasePresenter<NoticeManagerView> {

    /**
     * Requests device/getHintList. State code 200 hands the list (empty when absent) to succes();
     * any other code or a network error calls faled() and shows the message.
     */
    public void getHintList(String deviceID) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getHintList(deviceID), new Observer<CommonEntity3<List<NoticeManagerBean>>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3<List<NoticeManagerBean>> value) {
                    if (getView() != null) {
                        if (value.getStateCode() == 200) {
                            List<NoticeManagerBean> list = value.getData();
                            // A null data field becomes an empty list, so succes never receives
                            // null.
                            getView().succes(list == null ? new ArrayList<NoticeManagerBean>() : list);
                        } else {
                            getView().faled();
                            XToastUtil.showToast(value.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        getView().faled();
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
