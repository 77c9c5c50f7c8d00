/*
 * Drives a fingerprint list screen through UserManagerView2. getZWlist fetches one page of rows
 * for a device, and addZW inserts a new entry by name. The list request calls success with the
 * page rows on state code 200, and faild on any other code or an error, so the view hears back
 * either way. addZW only toasts on failure. Each request and each callback first checks that a
 * view is attached.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.entity.fingerBean2;
import anative.yanyu.com.community.ui.view.UserManagerView2;

import android.text.TextUtils;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UserManagerPresenters extends BasePresenter<UserManagerView2> {


   /**
    * Requests one page of rows for deviceID, with the page values passed through as strings. No
    * third argument is given to BaseApi.request here, unlike the other requests in this class.
    */
   public void getZWlist(String deviceID,String pageNumber,String pageSize){
       if (getView()!=null){
           BaseApi.request(BaseApi.createApi(Api.class).getZWList(deviceID,pageNumber,pageSize), new Observer<fingerBean2>() {
               @Override
               public void onSubscribe(Disposable d) {

               }

               @Override
               public void onNext(fingerBean2 value) {
                   if (getView()!=null){
                       if (value.getStateCode()==200){
                           // The page rows sit under data in the reply and are handed to the view
                           // as they are.
                           getView().success(value.getData().getRows());
                       }else{
                           // faild comes first and the server message follows as a toast, the same
                           // pair that onError uses.
                           getView().faild();
                           XToastUtil.showToast(value.getMessage());
                       }
                   }
               }

               @Override
               public void onError(Throwable e) {
                   if (getView()!=null){
                       getView().faild();
                       XToastUtil.showToast(e.getMessage());
                   }
               }

               @Override
               public void onComplete() {

               }
           });
       }
   }

   /**
    * Adds a fingerprint named nick. An empty or null nick stops here with a toast and sends nothing.
    */
   public void addZW(String nick,String deviceID){
       if (getView()!=null){
           if (TextUtils.isEmpty(nick)){
               XToastUtil.showToast("请输入内容");
               return;
           }
           BaseApi.request(BaseApi.createApi(Api.class).insertDeviceFinger(nick,deviceID), new Observer<CommonEntity3>() {
               @Override
               public void onSubscribe(Disposable d) {

               }

               @Override
               public void onNext(CommonEntity3 value) {
                   // A 200 reply is silent and the view gets no callback, so any refresh of the
                   // list has to be started elsewhere.
                   if (getView()!=null && value.getStateCode()!=200){
                       XToastUtil.showToast(value.getMessage());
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
           },DialogUtils.getVcode(mContext));
       }
   }
}
