/*
 * Sends each device action from the function screen through BaseApi, using Api calls, and reports
 * results with toasts or view callbacks. Each method builds its own request and observer, and the
 * attached view is the only state they share. Callbacks that touch the view check getView() first,
 * because replies can arrive after the view is detached. openDorWay and getAll start only when a
 * view is attached, and they also pass DialogUtils.getVcode(mContext) to the request. getAll and
 * DeviceKeyList drive the view's refresh cycle through success and updateDeviceFortify.
 */
package anative.yanyu.com.community.ui.allFunction;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.entity.FunctionBean;
import anative.yanyu.com.community.entity.VideoBean;

import android.util.Log;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class AllFunctionPresenter extends BasePresenter<AllFunctionView> {

    /**
     * Sends the way index chosen in the popup. It shows the server's message on a reply and the
     * error's message on failure.
     */
    public void openDorWay(String id, String wayID) {
        if (getView() != null) {
            Log.i("开门","deviceId " + id + " opendorWay " + wayID);
            BaseApi.request(BaseApi.createApi(Api.class).openDorWay(id, wayID), new Observer<CommonEntity3>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(CommonEntity3 commonEntity) {
                    if (getView() != null) {
                        XToastUtil.showToast(commonEntity.getMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {
                }
            }, DialogUtils.getVcode(mContext));
        }
    }

    /**
     * Runs without a view check; it shows the server's message on a reply and a fixed failure text
     * on any error.
     */
    public void openDor(String id, String type) {
//开门
        BaseApi.request(BaseApi.createApi(Api.class).openDoor(id, type), new Observer<CommonEntity3>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonEntity3 entity) {
                XToastUtil.showToast(entity.getMessage());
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


    /**
     * ringTime is the seconds value already offset by the activity. Only an unsuccessful reply
     * shows its message; success stays silent.
     */
    public void updateDeviceTime(String deviceID, String ringTime){
        BaseApi.request(BaseApi.createApi(Api.class).updateDeviceTime(deviceID, ringTime), new Observer<CommonEntity3>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonEntity3 entity) {
                if (!entity.isSuccess()){
                    XToastUtil.showToast(entity.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Only success_code 200 reaches the view, while one is attached, with type passed back
     * unchanged. Any other code is dropped without a message.
     */
    public void DeviceKeyList(String deviceID, String isSet, int type) {
        BaseApi.request(BaseApi.createApi(Api.class).DeviceKeyList(deviceID, isSet), new Observer<CommonEntity3>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonEntity3 entity) {
                if (entity.getSuccess_code() == 200 && getView() != null) {
                    getView().updateDeviceFortify(type);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing errors show a toast, unlike non-200 codes, which are dropped.
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Stays silent on success; an unsuccessful reply shows the server's message.
     */
    public void updateDeviceName(String deviceID, String deviceName){
        BaseApi.request(BaseApi.createApi(Api.class).updateDeviceName(deviceID, deviceName), new Observer<CommonEntity3>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonEntity3 entity) {
                if(!entity.isSuccess()){
                    XToastUtil.showToast(entity.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shows the server's message whether or not the unbind succeeded.
     */
    public void initializeDevice(String deviceID){
        BaseApi.request(BaseApi.createApi(Api.class).initializeDevice(deviceID), new Observer<CommonEntity3>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonEntity3 entity) {
                XToastUtil.showToast(entity.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Forwards the function list to getFunction while a view is attached; errors show their
     * message.
     */
    public void getFunctions(){
        BaseApi.request(BaseApi.createApi(Api.class).getFunctions(), new Observer<List<FunctionBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<FunctionBean> functionBeen) {
                if (getView() != null) {
                    getView().getFunction(functionBeen);
                }
            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches the video list and hands it to success. An error shows a fixed failure toast
     * instead, and success is not called.
     */
    public void getAll() {
        if (getView() !=null){
            BaseApi.request(BaseApi.createApi(Api.class).getVideo(), new Observer<List<VideoBean>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(List<VideoBean> videoBeanList) {
                    if (getView() != null) {
                        getView().success(videoBeanList);
                        Log.i("视屏","ooo  "+videoBeanList.size());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        XToastUtil.showToast("视频获取失败");
                    }
                }

                @Override
                public void onComplete() {
                }

            }, DialogUtils.getVcode(mContext));
        }
    }
}
