/*
 * Sends an open-door request for a device and a type and shows the result as a toast.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.ui.view.VideoView;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class VideoPresenter extends BasePresenter<VideoView> {

    public void openDoor(String deviceID,String typeID){
        // This request is sent without checking for an attached view and without a third argument
        // to BaseApi.request, unlike the other presenters here.
        BaseApi.request(BaseApi.createApi(Api.class).openDoor(deviceID,typeID) ,new Observer<CommonEntity3>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonEntity3 value) {
                // Any reply, successful or not, toasts the server message. An error shows a fixed
                // failure text instead.
                XToastUtil.showToast(value.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast("开门失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
