/*
 * Requests the car-sharing entries of one organisation from Api.shareCar1 through BaseApi.request
 * and gives the returned list of ShareCarBean to the view's success method. Nothing is requested
 * when getView() is null at call time, and the callbacks check it again before calling the view or
 * showing a toast.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.entity.ShareCarBean;
import anative.yanyu.com.community.ui.view.ShareCarView;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Presenter that loads the car-sharing entries of one community.
 */
public class ShareCarPresenter extends BasePresenter<ShareCarView>{
    /**
     * orgID is sent unchecked. On success the response list goes to the view, while a rejection or
     * error only shows a toast. This presenter has no 301 redirect.
     */
    public void shaerCar1(String orgID){
        if(getView()!=null){
            BaseApi.request(BaseApi.createApi(Api.class).shareCar1(orgID),
                    new Observer<CommonEntity<List<ShareCarBean>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonEntity<List<ShareCarBean>> listCommonEntity) {
                            if(getView()!=null){
                                // Success is judged by isSuccess() only. getData() goes to the
                                // view as returned, so an empty list is passed on the same way as
                                // a full one.
                                if(listCommonEntity.isSuccess()){
                                    getView().success(listCommonEntity.getData());
                                }else {
                                    XToastUtil.showToast(listCommonEntity.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A thrown error shows its message and calls nothing on the view.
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
