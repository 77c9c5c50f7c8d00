/*
 * Starts a payment for a community by sending subject, communityId, ids and houseID to Api.menuPay
 * through BaseApi.request. A successful reply passes its ZhiFuBean to the view's pay method. A
 * rejection or a thrown error shows only a toast, and no 301 login redirect is made.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.entity.ZhiFuBean;
import anative.yanyu.com.community.ui.view.PayMoneysView;

import android.text.TextUtils;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PayMoneysPresenter extends BasePresenter<PayMoneysView>{
    /**
     * Nothing happens if getView() is null when called, not even the toast from the communityId
     * check.
     */
    public void menuPay(String subject,String communityId,String ids,String houseID){
        if(getView()!=null){
            // Only communityId is checked. An empty or null value shows a toast and sends nothing,
            // while subject, ids and houseID go out as given.
            if(TextUtils.isEmpty(communityId)){
                XToastUtil.showToast("无小区");
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).menuPay(subject,communityId,ids,houseID),
                    new Observer<CommonEntity<ZhiFuBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonEntity<ZhiFuBean> zhiFuBeanCommonEntity) {
                            if(getView()!=null){
                                if(zhiFuBeanCommonEntity.isSuccess()){
                                    // pay receives getData() as returned, and this presenter does
                                    // not look inside the ZhiFuBean.
                                    getView().pay(zhiFuBeanCommonEntity.getData());
                                }else {
                                    XToastUtil.showToast(zhiFuBeanCommonEntity.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(getView()!=null){
                                // The view is not called on a thrown error. Only the toast
                                // appears.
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
