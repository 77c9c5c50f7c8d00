/*
 * Sends a map of parameters to Api.activateDevice through BaseApi.request and reports only
 * problems. A reply rejected by isSuccess(), or a thrown error, shows a toast, while success calls
 * nothing on the AdviceView.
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

public class PeopleListPresenter extends BasePresenter<AdviceView> {
    public void openDor(Map<String, String> map) {
        if (getView() != null) {
            // map is forwarded as it is, so its keys and values must already be what
            // activateDevice takes. An empty map is sent as well.
            BaseApi.request(BaseApi.createApi(Api.class).activateDevice(map),
                    new Observer<CommonEntity3>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonEntity3 commonEntity) {
                            if (getView() != null) {
                                // Only isSuccess() and getMessage() are read from the untyped
                                // CommonEntity3, and no 301 check is made.
                                if(!commonEntity.isSuccess()){
                                    XToastUtil.showToast(commonEntity.getMessage());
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
