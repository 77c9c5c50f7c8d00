/*
 * Wraps two device-scoped requests for a UserManagerView. The reply to userManager is only
 * toasted. The list from getUserList goes to the view when the server answers with state code 200.
 * Both requests are sent only while a view is attached, and both pass
 * DialogUtils.getVcode(mContext) as the third argument of BaseApi.request. Every callback checks
 * for the view again before acting, since the reply can arrive after it detaches.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.entity.UserListBean;
import anative.yanyu.com.community.ui.view.UserManagerView;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class UserManagerPresenter extends BasePresenter<UserManagerView> {

   /**
    * Calls Api.userManager with the given device id and toasts the server's message whether or not
    * it reports success. The view gets no callback.
    */
   public void userManager(String deviceID){
       if (getView()!=null){
           BaseApi.request(BaseApi.createApi(Api.class).userManager(deviceID), new Observer<CommonEntity3>() {
               @Override
               public void onSubscribe(Disposable d) {

               }

               @Override
               public void onNext(CommonEntity3 value) {
                   if (getView()!=null){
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

   /**
    * Loads the user list of a device while a view is attached.
    */
   public void getUserList(String deviceID){
       if (getView()!=null){
           BaseApi.request(BaseApi.createApi(Api.class).getUserList(deviceID), new Observer<CommonEntity3<List<UserListBean>>>() {
               @Override
               public void onSubscribe(Disposable d) {

               }

               @Override
               public void onNext(CommonEntity3<List<UserListBean>> value) {
                   if (getView()!=null){
                       // Only state code 200 counts as success. Any other code, for example 500,
                       // shows the server message, and the view gets no list.
                       if (value.getStateCode()==200){
                           getView().getUserList(value.getData());
                       }else{
                           XToastUtil.showToast(value.getMessage());
                       }
                   }
               }

               @Override
               public void onError(Throwable e) {
                   if (getView()!=null){
                       // Transport or parsing errors end here with a toast, and the view is not
                       // told that the load failed.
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
