/*
 * Requests one user's repair records from Api.myRepare through BaseApi.request and passes the
 * returned list of RepaerBean to the view's success method. A reply rejected by isSuccess() and a
 * thrown error each show only a toast, and no 301 login redirect is made.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.entity.RepaerBean;
import anative.yanyu.com.community.ui.view.MyPepareView;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Presenter that loads the repair records of one user.
 */
public class MyPeparePresenter extends BasePresenter<MyPepareView>{
    /**
     * userID + "" turns a null id into the text "null" rather than passing null. A non-null String
     * is unchanged.
     */
    public void myRepare(String userID){
        // Nothing is requested if getView() is null at call time. The callbacks check it again, so
        // a reply that arrives while getView() returns null is dropped without a toast.
        if(getView()!=null){
            BaseApi.request(BaseApi.createApi(Api.class).myRepare(userID + ""),
                    new Observer<CommonEntity<List<RepaerBean>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonEntity<List<RepaerBean>> listCommonEntity) {
                            if(getView()!=null){
                                if(listCommonEntity.isSuccess()){
                                    // getData() is passed on as it is, so an empty list reaches
                                    // the view the same way as a full one.
                                    getView().success(listCommonEntity.getData());
                                }else {
                                    XToastUtil.showToast(listCommonEntity.getMessage());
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
