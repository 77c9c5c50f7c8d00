/*
 * Sends the security screen's network requests and passes the results to the attached
 * SecurityView. Four methods each build an RxJava Observer and give it to BaseApi.request along
 * with a call from the Api interface. Lock2_getDeviceList instead uses the lock SDK's HttpManager
 * with the stored token and user id. Each method checks getView() before sending and checks it
 * again when a reply arrives, since the fragment may have detached by then. No method waits on
 * another, so replies come back in any order, and a failed reply or error only shows its message
 * as a toast.
 */
package anative.yanyu.com.community.ui.main.security;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.DeviceBean;
import anative.yanyu.com.community.entity.HomeListBean;

import android.text.TextUtils;
import android.util.Log;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.google.gson.Gson;
import com.norvatra.Constant;
import com.norvatra.data.User;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseDeviceListBean;
import com.jwl.android.jwlandroidlib.use.ExceptionHandle;
import com.jwl.android.jwlandroidlib.use.HttpDataCallBack;
import com.jwl.android.jwlandroidlib.use.HttpManager;
import com.lzy.okhttputils.OkHttpUtils;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SecurityPresenter extends BasePresenter<SecurityView> {
    String tag = "首页";

    /**
     * Requests the area org list for the given user id; on success it only logs the size and does
     * not pass the list to the view.
     */
    public void getDataList(String id) {
        if (getView() != null) {

            Observer<CommonEntity3<List<HomeListBean>>> observer = new Observer<CommonEntity3<List<HomeListBean>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(CommonEntity3<List<HomeListBean>> c) {
                    if (null != getView()) {
                        if (c.isSuccess()) {
                            List<HomeListBean> list = c.getData();
                            Log.i(tag, " list  " + list.size());
                        } else {
                            // A reply marked unsuccessful shows the server message and sends
                            // nothing to the view.
                            XToastUtil.showToast(c.getMessage());
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    if (null != getView()) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {
                }
            };

            BaseApi.request(BaseApi.createApi(Api.class).areaOrgList(id), observer,
                    DialogUtils.getVcode(mContext));

        }
    }

    public void getBanner(String data) {
        if (getView() != null) {

            Observer<CommonEntity3> observer = new Observer<CommonEntity3>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(CommonEntity3 c) {
                    if (null != getView()) {
                        if (c.isSuccess()) {
                            if (c != null) {
                                // The whole response object, not only its data, is serialized to
                                // JSON with Gson and given to the view as one string.
                                String value = (new Gson()).toJson(c);
                                getView().getBanner(value);
                            }
                        } else {
                            XToastUtil.showToast(c.getMessage());
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    if (null != getView()) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {
                }
            };

            BaseApi.request(BaseApi.createApi(Api.class).getBanner(data), observer,
                    DialogUtils.getVcode(mContext));

        }
    }

    public void getDviceList() {
        if (getView() != null) {

            Observer<CommonEntity3<List<DeviceBean>>> observer = new Observer<CommonEntity3<List<DeviceBean>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(CommonEntity3<List<DeviceBean>> c) {
                    if (null != getView()) {
                        if (c.isSuccess()) {
                            List<DeviceBean> list = c.getData();
                            // Passed straight to getDeviceList, which also updates the fragment's
                            // empty-state counters.
                            getView().getDeviceList(list);
                        } else {
                            XToastUtil.showToast(c.getMessage());
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    if (null != getView()) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {
                }
            };

            BaseApi.request(BaseApi.createApi(Api.class).getDviceList(), observer,
                    DialogUtils.getVcode(mContext));

        }
    }

    public void getList() {
        if (getView() != null) {

            Observer<CommonEntity3<List<HomeListBean>>> observer = new Observer<CommonEntity3<List<HomeListBean>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(CommonEntity3<List<HomeListBean>> c) {
                    // Logged before the view check, so replies are logged even after the view
                    // detaches.
                    Log.i("列表", c.toString());
                    if (null != getView()) {
                        if (c.isSuccess()) {
                            List<HomeListBean> list = c.getData();
                            // The fragment stores this list only when it is non-empty.
                            getView().getgetHomeList(list);
                        } else {
                            XToastUtil.showToast(c.getMessage());
                        }
                    }

                }

                @Override
                public void onError(Throwable e) {
                    if (null != getView()) {
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {
                }
            };

            BaseApi.request(BaseApi.createApi(Api.class).getHomeList(), observer,
                    DialogUtils.getVcode(mContext));

        }
    }

    public void Lock2_getDeviceList() {
        // The Constant user only decides whether to send; the call itself uses the token and
        // userId read from preferences.
        User user = Constant.getUser();
        String token = X.prefer().getString(MyContext.token);
        String userId = X.prefer().getString(MyContext.userId);
        Log.i(tag, "userid   " + userId);
        if (getView() != null) {
            // Returns without calling the view when the Constant user has no id, so the fragment
            // keeps its previous lock list.
            if ((TextUtils.isEmpty(user.getId()))) {
                return;
            }
            // Results come back through HttpDataCallBack rather than an Observer; the request runs
            // on HttpManager built from the OkHttpUtils context.
            HttpManager.getInstance(OkHttpUtils.getContext()).getDeviceList(userId, token, new HttpDataCallBack<ResponseDeviceListBean>() {
                @Override
                public void httpDateCallback(ResponseDeviceListBean responseDeviceListBean) {
                    // Only code 200 updates the view, while one is attached. Other codes go to
                    // Constant.isTokenOut, and exceptions are ignored, so the view keeps its last lock list.
                    if (responseDeviceListBean.getResponse().getCode() == 200) {
                        if (null != getView()) {
                            getView().getLock2DeviceList(responseDeviceListBean.getData().getDevices());
                        }
                    } else {

                        Constant.isTokenOut(responseDeviceListBean);
                    }
                }

                @Override
                public void httpException(ExceptionHandle.ResponeThrowable responeThrowable) {

                }

                @Override
                public void complet() {
                }
            });
        }


    }

    public void push(String finalOrgId) {


    }

}
