/*
 * Sends a parameter map to activateDevice while a view is attached and reports the result as a
 * toast. A 301 reply finishes this activity and opens LoginActivity. Every other reply shows the
 * server message whether it succeeded or not, and errors show the exception message. The view is
 * only checked, never called.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.ui.login.LoginActivity;
import anative.yanyu.com.community.ui.view.AreaView;

import android.content.Intent;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class DectorationPresenter extends BasePresenter<AreaView> {
    /**
     * params goes to the server unchanged, and no request is made if the view is gone when this is
     * called.
     */
    public void openDor(Map<String, String> params) {
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).activateDevice(params), new Observer<CommonEntity3>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3 entity) {
                    if (getView() != null) {
                        // 301 is tested before the success flag, so it leads to the login screen
                        // even if isSuccess() is true.
                        if (entity.getCode() == 301) {
                            mContext.finish();
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            if (entity.isSuccess()) {
                                XToastUtil.showToast(entity.getMessage());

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
}
