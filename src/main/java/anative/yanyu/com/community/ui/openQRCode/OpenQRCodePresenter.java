/*
 * Makes device requests for the QR screen through BaseApi. getToken asks the server for a door
 * token for a device and observes the raw Retrofit Response, because the token arrives in a header
 * and the status code is checked as well. getErWei sends a request for a device and reports only
 * failure. Both methods skip the request when no view is attached at call time, then check again
 * on reply, since the view may be gone by then.
 */
package anative.yanyu.com.community.ui.openQRCode;

import anative.yanyu.com.community.Api;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public class OpenQRCodePresenter extends BasePresenter<OpenQRCodeView> {

    /**
     * Success is silent: the view is never called back, so only a failed reply or a transport
     * error shows anything, as a toast.
     */
    public void getErWei(String deviceId) {
        if(getView()!=null){
            BaseApi.request(BaseApi.createApi(Api.class).getEr(deviceId), new Observer<CommonEntity3>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3 entity) {
                    if(getView()!=null){
                        if (!entity.isSuccess()) {
                            XToastUtil.showToast(entity.getMessage());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if(getView()!=null){
                        XToastUtil.showToast(e.getMessage());
                    }

                }

                @Override
                public void onComplete() {

                }
            }, DialogUtils.getVcode(mContext));
        }
    }

    public void getToken(String deviceId) {
        if (getView() != null) {
            // The Response wrapper gives access to code() and headers(), which the token check
            // below needs.
            BaseApi.request(BaseApi.createApi(Api.class).getToken(deviceId), new Observer<Response<CommonEntity3>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Response<CommonEntity3> entity) {
                    if (getView() != null) {
                        // Only HTTP status 200 with the token header counts as success. Anything
                        // else shows the body's message, or the HTTP reason phrase when there is no body.
                        if (entity.code() == 200 && entity.headers().get("QRToken") != null) {
                            // the token is delivered in a response header
                            getView().getToken(entity.headers().get("QRToken"));
                        } else if (entity.body() != null) {
                            XToastUtil.showToast(entity.body().getMessage());
                        } else {
                            XToastUtil.showToast(entity.message());
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        // On a transport error the view's getToken is not called, so the activity
                        // keeps no URI and its share button keeps refusing.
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
