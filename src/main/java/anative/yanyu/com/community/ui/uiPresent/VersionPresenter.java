/*
 * Asks the server for version information of a given type on behalf of a VersionView.
 * DialogUtils.getVcode(mContext) is passed as the third argument of BaseApi.request.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.entity.RepaerBean;
import anative.yanyu.com.community.ui.view.VersionView;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class VersionPresenter extends BasePresenter<VersionView> {

    /**
     * Requests version data for the type. The returned list is never read; the only visible
     * outcome is a toast on failure.
     */
    public void getVersion(String type){
        // No request is made while no view is attached.
        if (getView()!=null){
            BaseApi.request(BaseApi.createApi(Api.class).getVersion(type), new Observer<CommonEntity<List<RepaerBean>>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity<List<RepaerBean>> value) {
                    // isSuccess decides the outcome here rather than a state code. A successful
                    // reply is dropped without any callback.
                    if (getView()!=null && !value.isSuccess()){
                        XToastUtil.showToast(value.getMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Network and parse errors show the throwable's message as a toast.
                    if (getView()!=null){
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            },DialogUtils.getVcode(mContext));
        }
    }
}
