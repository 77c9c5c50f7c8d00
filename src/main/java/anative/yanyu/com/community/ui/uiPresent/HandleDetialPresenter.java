/*
 * Sends one handling action for a report and tells the view which action succeeded. The four
 * arguments go to Api.doHandleByType through BaseApi.request. A successful reply calls success
 * with the same type string, and a rejection or error shows a toast.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.ui.view.HandleDetialView;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HandleDetialPresenter extends BasePresenter<HandleDetialView>{
    /**
     * reportID, userID, type and notes are sent unchanged. None of them is checked here before the
     * request.
     */
    public void doHandleByType(String reportID,String userID,String type,String notes){
        if(getView()!=null){
            BaseApi.request(BaseApi.createApi(Api.class).doHandleByType(reportID,userID,type,notes),
                    new Observer<CommonEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonEntity commonEntity) {
                            if(getView()!=null){
                                if(commonEntity.isSuccess()){
                                    // type is the method's parameter, captured by the callback, so
                                    // the view learns which action the reply belongs to. For
                                    // example, calling with type "2" leads to success("2").
                                    getView().success(type);
                                }else {
                                    XToastUtil.showToast(commonEntity.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // There is no 301 check and no failure callback here, so the user
                            // learns of the error only from a toast.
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
