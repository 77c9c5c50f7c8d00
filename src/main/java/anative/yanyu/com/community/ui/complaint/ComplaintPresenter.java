/*
 * Sends the complaint form and the area-list request through BaseApi and routes each result back
 * to the attached ComplaintView. Each method starts a request only while a view is attached. It
 * checks again inside the callbacks, because the response arrives later and the view may have gone
 * by then. Both requests pass DialogUtils.getVcode(mContext) as the last argument to
 * BaseApi.request. Failures surface to the user as toasts.
 */
package anative.yanyu.com.community.ui.complaint;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.entity.AreaBean;

import android.util.Log;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class ComplaintPresenter extends BasePresenter<ComplaintView> {

    /**
     * 提交投诉建议
     */
    public void subComplaint(Map<String, String> maps) {
        // With no attached view the request is never sent, so the caller gets no toast and no
        // callback.
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).submitAdvice(maps), new Observer<CommonEntity3>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3 data) {
                    // Re-checked because the screen may be closed between sending the form and
                    // receiving the reply.
                    if (getView() != null) {
                        // The server message is toasted for both accepted and rejected
                        // submissions. Only an accepted one goes on to call success().
                        XToastUtil.showToast(data.getMessage());
                        if (data.isSuccess()) {
                            Log.e("投诉", " bean.getData().getId()   ");
                            getView().success();
                        }
                    } else {
                        Log.e("注册", "验证码 111 " + data.getCode());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Network or parsing failures show the exception message, and success() is not
                    // called.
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
     * 区域划分
     */
    public void area(Map<String, String> map) {
        if (getView() != null) {
            // The response is typed as CommonEntity3 of a List of AreaBean, so getData() yields
            // the area list directly for getArea.
            BaseApi.request(BaseApi.createApi(Api.class).areaOrg2(map), new Observer<CommonEntity3<List<AreaBean>>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3<List<AreaBean>> data) {
                    if (getView() != null) {
                        // On a rejected response the view's getArea is not called at all. The user
                        // sees only the server message.
                        if (data.isSuccess()) {
                            getView().getArea(data.getData());
                        } else {
                            XToastUtil.showToast(data.getMessage());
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
