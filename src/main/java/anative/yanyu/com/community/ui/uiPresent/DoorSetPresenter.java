/*
 * Reads and writes a device's sound and volume settings through getSoundVolume and setSoundVolume.
 * The read passes the reply data to the view's getDoorVoice() on success, while the write reports
 * back only with a toast. In both, a 301 reply finishes this activity and opens LoginActivity, and
 * errors show the exception message while a view is attached.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.entity.getSoundVolume;
import anative.yanyu.com.community.ui.login.LoginActivity;
import anative.yanyu.com.community.ui.view.DoorgetView;

import android.content.Intent;
import android.util.Log;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DoorSetPresenter extends BasePresenter<DoorgetView> {
    //查询设备的门厅门铃音量大小
    public void getSoundVolume(String deviceID) {
        // Nothing is requested when no view is attached, and the device id is forwarded unchecked.
        if (getView() != null) {
            // The observer is typed with getSoundVolume so that entity.getData() yields that
            // object directly for the view.
            BaseApi.request(BaseApi.createApi(Api.class).getSoundVolume(deviceID), new Observer<CommonEntity3<getSoundVolume>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3<getSoundVolume> entity) {
                    // Here the message is only logged; it is shown as a toast only when the reply
                    // fails.
                    Log.i("门襟", "str  " + entity.getMessage());
                    if (getView() != null) {
                        if (entity.getCode() == 301) {
                            mContext.finish();
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            // On success the data goes to getDoorVoice() with no null check, so
                            // the view receives whatever the reply carried.
                            if (entity.isSuccess()) {
                                getView().getDoorVoice(entity.getData());
                            } else {
                                XToastUtil.showToast(entity.getMessage());
                            }
                        }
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
     * sound and volume are forwarded as given, with no range or value check here.
     */
    public void setSoundVolume(String deviceId, String sound, String volume) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).setSoundVolume(deviceId, sound, volume), new Observer<CommonEntity3>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3 entity) {
                    // The message is shown and logged for every reply before any check. Even a 301
                    // reply toasts before LoginActivity opens, and success calls no view method.
                    XToastUtil.showToast(entity.getMessage());
                    Log.i("门襟", "str  " + entity.getMessage());
                    if (getView() != null) {
                        if (entity.getCode() == 301) {
                            mContext.finish();
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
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
}
