/*
 * Fetches the device list and deletes devices through the Api service, sending each call through
 * BaseApi.request with an RxJava Observer and the object DialogUtils.getVcode builds from
 * mContext. getDeviceList gives the returned list to the view only when the reply is neither a 301
 * nor a failed state code. deletDevice reports only failures. Both methods do nothing unless
 * getView() is non-null when called, and each callback checks it again before touching the view or
 * showing a toast.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.entity.DeviceBean2;
import anative.yanyu.com.community.entity.UserManagerBean;
import anative.yanyu.com.community.ui.login.LoginActivity;
import anative.yanyu.com.community.ui.view.GetDeviceListView;

import android.content.Intent;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class GetDeviceListPresenters extends BasePresenter<GetDeviceListView> {
    public void getDeviceList() {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).getDeviceList(),
                    new Observer<CommonEntity3<List<DeviceBean2>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonEntity3<List<DeviceBean2>> listCommonEntity3) {
                            if (getView() != null) {
                                // Code 301 is tested before the state code, so it wins whatever
                                // getStateCode() holds. The activity is finished, LoginActivity is
                                // opened and the view gets no list.
                                if(listCommonEntity3.getCode() == 301){
                                    mContext.finish();
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                }else {
                                    // Any state code but exactly 200 shows the server message. For
                                    // example, 500 shows a toast and getDeviceList on the view is
                                    // not called.
                                    if(listCommonEntity3.getStateCode() == 200){
                                        getView().getDeviceList(listCommonEntity3.getData());
                                    }else {
                                        XToastUtil.showToast(listCommonEntity3.getMessage());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A thrown error only shows its message. The view is not told, unlike
                            // on the 200 path.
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
     * id is passed to the request unchecked. There is no 301 redirect here, and a state code of
     * 200 produces no call on the view.
     */
    public void deletDevice(String id) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).deletDevice(id),
                    new Observer<UserManagerBean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(UserManagerBean userManagerBean) {
                            if (getView() != null) {
                                if(userManagerBean.getStateCode() != 200){
                                    XToastUtil.showToast(userManagerBean.getMessage());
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
