/*
 * Sends a parameter map to activateDevice and tells the view when the server reports success. The
 * server message is shown for every reply, success or not, before the view is notified.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.ui.view.OpenDorView;

import android.util.Log;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class ApenDorPresenter extends BasePresenter<OpenDorView> {
    /**
     * Nothing is sent when no view is attached at call time, and params is not checked.
     */
    public void openDor(Map<String, String> params) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).activateDevice(params), new Observer<CommonEntity3>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3 entity) {
                    // The toast and the log run before the view check, so the message still
                    // appears after the view has gone; only success() needs the view.
                    XToastUtil.showToast(entity.getMessage());
                    Log.i("门襟", "str  " + entity.getMessage());
                    if (getView() != null) {
                        if (entity.isSuccess()) {
                            getView().success();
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
