/*
 * Sends device address values to setDeviceAddress and handles the reply with a toast or a switch
 * to the login screen. No input is checked here, and no view method is called, so the only visible
 * results are a toast or the activity change.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.ui.login.LoginActivity;
import anative.yanyu.com.community.ui.view.AddressView;

import android.content.Intent;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Presenter that sends a device's serial number and its bell, lock and magnet addresses to the
 * server.
 */
public class AddressPresenter extends BasePresenter<AddressView> {
    public void setAddress(String sn, String bell, String lock, String magnet,String deviceId) {
        BaseApi.request(BaseApi.createApi(Api.class).setDeviceAddress(sn, bell, lock, magnet), new Observer<CommonEntity3>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonEntity3 entity) {
                // Code 301 finishes this activity and then starts LoginActivity; every other code,
                // success included, just shows the server message.
                if (entity.getCode()==301){
                    mContext.finish();
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }else {
                    XToastUtil.showToast(entity.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any error delivered to the observer shows its message, with no view check.
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        }, DialogUtils.getVcode(mContext));
    }
}
