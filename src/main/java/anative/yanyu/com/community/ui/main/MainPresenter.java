/*
 * Sends the device's push registration id to the backend. push() does nothing without an attached
 * view; otherwise it reads the id, sends it through the Api push endpoint and logs success or
 * failure, ignoring the response body.
 */
package anative.yanyu.com.community.ui.main;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.entity.loginBeanNew;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.utils.LogUtil;
import com.msdy.base.base.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MainPresenter extends BasePresenter<MainView> {

    public void push() {
        if (getView() != null) {

            // The id comes from the push SDK for the presenter's context and is logged before it
            // is sent.
            String pushID = JPushInterface.getRegistrationID(mContext);
            Log.i("极光", "---  pushID-------" + pushID);
            BaseApi.request(BaseApi.createApi(Api.class).push(pushID), new Observer<loginBeanNew>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(loginBeanNew value) {
                    // Only logs success; the returned loginBeanNew value is not read.
                    LogUtil.d("设置jpushID成功");


                }

                @Override
                public void onError(Throwable e) {
                    LogUtil.d("设置jpushID失败");
                }

                @Override
                public void onComplete() {

                }
            });


        }
    }
}
