/*
 * Sends an alarm message for a community to the server and tells OneCallPoliceView when it was
 * accepted. takePolice checks the input locally, then posts it through BaseApi; success() is
 * called only for a successful reply while a view is still attached.
 */
package anative.yanyu.com.community.ui.oneCallPolice;

import anative.yanyu.com.community.Api;

import android.text.TextUtils;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class OneCallPolicePresenter extends BasePresenter<OneCallPoliceView> {

    public void takePolice(String communityId, String content ) {
        // With no attached view nothing happens at all, not even the empty-content toast.
        if(getView()!=null){
            if (TextUtils.isEmpty(content)) {
                XToastUtil.showToast("内容不能为空");
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).takePolice(communityId, content), new Observer<CommonEntity3>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3 entity) {
                    // The server message is toasted for every reply, whether accepted or rejected.
                    XToastUtil.showToast(entity.getMessage());
                    if(getView()!=null){
                        if (entity.isSuccess()) {
                            getView().success();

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
}
