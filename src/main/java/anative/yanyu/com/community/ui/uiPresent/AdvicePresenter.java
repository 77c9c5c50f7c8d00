/*
 * Sends the given parameter map to the activateDevice endpoint while a view is attached, and stays
 * silent on success. Only a failed reply or an error produces a toast with the server or exception
 * message. The view itself is never called back.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.ui.view.AdviceView;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class AdvicePresenter extends BasePresenter<AdviceView> {
    /**
     * params is forwarded unchanged, with its keys and values unchecked, and nothing is sent if no
     * view is attached at call time.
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
                        if (!entity.isSuccess()) {
                            XToastUtil.showToast(entity.getMessage());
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
