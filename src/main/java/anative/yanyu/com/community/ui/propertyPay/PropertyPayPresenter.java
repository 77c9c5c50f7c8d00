/*
 * Loads data for the property-payment screen through four presenter methods: the host list, the
 * amounts due for one house, the home list, and an area/organisation update. Each method sends one
 * request with BaseApi.request, passing an Observer and the value of
 * DialogUtils.getVcode(mContext). On a success response it hands the data to one PropertyPayView
 * callback. Each method sends nothing when no view is attached. The response arrives later, so
 * onNext and onError check the view again. A failed response shows its message in a toast, and a
 * transport error shows the exception message. The methods share only the presenter's view and
 * context, so callers may invoke them in any order.
 */
package anative.yanyu.com.community.ui.propertyPay;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.entity.HomeListBean;
import anative.yanyu.com.community.entity.PayBean;

import android.util.Log;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity2;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public class PropertyPayPresenter extends BasePresenter<PropertyPayView> {


    /**
     * Fetches the host list from getHostList and passes the List<PayBean> from the CommonEntity2
     * wrapper to getDateList.
     */
    public void property(){
       // The guard means a call made after the view has detached sends no request at all.
       if (getView()!=null){
           BaseApi.request(BaseApi.createApi(Api.class).getHostList(), new Observer<CommonEntity2<List<PayBean>>>() {
                      @Override
                      public void onSubscribe(Disposable d) {

                      }

                      @Override
                      public void onNext(CommonEntity2<List<PayBean>> commonEntity) {
                          // The view may have detached while the request was in flight. In that
                          // case no UI call or toast happens, and only the response code is
                          // logged.
                          if (getView()!=null){
                              if (commonEntity.isSuccess()){
                                  Log.i("缴费", " ---bbb---------- " );
                                  getView().getDateList(commonEntity.getData());
                              }else {
                                  // isSuccess is false here, so the server's own message is shown
                                  // instead of updating the list.
                                  XToastUtil.showToast(commonEntity.getMessage());
                              }
                          }else{
                              Log.e("缴费", "验证码 111 " + commonEntity.getCode());
                          }



                      }

                      @Override
                      public void onError(Throwable e) {
                          // Errors are silently dropped once the view is gone, matching the onNext
                          // check.
                          if (getView()!=null){
                              XToastUtil.showToast(e.getMessage());
                          }

                      }

                      @Override
                      public void onComplete() {

                      }
                  }, DialogUtils.getVcode(mContext)
           );

       }

    }

    /**
     * Sends houseId unchanged to payMoney and passes the returned list to getPayMoneyList.
     */
    public void payMoney(String houseId){
        if (getView()!=null){
            BaseApi.request(BaseApi.createApi(Api.class).payMoney(houseId), new Observer<CommonEntity2<List<PayBean>>>() {
                       @Override
                       public void onSubscribe(Disposable d) {

                       }

                       @Override
                       public void onNext(CommonEntity2<List<PayBean>> commonEntity) {
                           if (getView()!=null){
                               if (commonEntity.isSuccess()){
                                   // The log calls toString on the data, so a success response
                                   // must carry a non-null list here; property's log line does not
                                   // read the data.
                                   Log.i("缴费", " ---bbb---------- " + commonEntity.getData().toString());
                                   getView().getPayMoneyList(commonEntity.getData());
                               }else {
                                   XToastUtil.showToast(commonEntity.getMessage());
                               }
                           }else{
                               Log.e("缴费", "验证码 111 " + commonEntity.getCode());
                           }



                         }

                             @Override
                             public void onError(Throwable e) {
                                    if (getView()!=null){
                                        XToastUtil.showToast(e.getMessage());
                                    }

                             }

                         @Override
                         public void onComplete() {

                         }
                        }, DialogUtils.getVcode(mContext)
            );

        }
    }

    /**
     * Fetches the home list. This endpoint answers with a CommonEntity3 wrapper, and the list goes
     * to getgetHomeList. Unlike property and payMoney, a response that arrives after the view has
     * gone is ignored without logging.
     */
    public void getList(){
       if (getView()!=null){
           BaseApi.request(BaseApi.createApi(Api.class).getHomeList(), new Observer<CommonEntity3<List<HomeListBean>>>() {
               @Override
               public void onSubscribe(Disposable d) {

               }

               @Override
               public void onNext(CommonEntity3<List<HomeListBean>> commonEntity) {
                   if (getView() != null) {
                       if (commonEntity.isSuccess()) {
                           getView().getgetHomeList(commonEntity.getData());
                       } else {
                           XToastUtil.showToast(commonEntity.getMessage());
                       }
                   }

               }

               @Override
               public void onError(Throwable e) {
                       if (getView()!=null){
                           XToastUtil.showToast(e.getMessage());
                       }
               }

               @Override
               public void onComplete() {

               }
           }, DialogUtils.getVcode(mContext)
           );
       }
    }


    /**
     * Sends the given map to areaOrg as is. The response is an untyped CommonEntity3 whose data is
     * never read.
     */
    public void area(Map<String,String>maps){
        if (getView()!=null){
            BaseApi.request(BaseApi.createApi(Api.class).areaOrg(maps), new Observer<CommonEntity3>() {
                       @Override
                       public void onSubscribe(Disposable d) {

                       }

                       @Override
                       public void onNext(CommonEntity3 commonEntity) {
                           if (getView()!=null){
                               if (commonEntity.isSuccess()){
                                   // Success is only signalled: for example, a map whose request
                                   // the server accepts ends in a no-argument getAreaOrg() call,
                                   // and the view must refresh from its own state.
                                   getView().getAreaOrg();
                               }else {
                                   XToastUtil.showToast(commonEntity.getMessage());
                               }
                           }

                       }

                       @Override
                       public void onError(Throwable e) {
                           if (getView()!=null){
                               XToastUtil.showToast(e.getMessage());
                           }

                       }

                       @Override
                       public void onComplete() {

                       }
            }, DialogUtils.getVcode(mContext)
            );
        }
    }
}
