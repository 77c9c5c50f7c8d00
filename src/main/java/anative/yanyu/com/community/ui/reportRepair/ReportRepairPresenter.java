/*
 * Validates and submits a repair report, and loads the houses and owner details the report form
 * needs. save checks the required fields in a fixed order and turns the image array into a JSON
 * string with the ObjectMapper from XJsonUtils. It then sends every field to saveHouse and calls
 * saveMsg on the view when that succeeds. property and getOwern fetch the host list and owner
 * details into houseMsg and userMsg. Each request is sent only while a view is attached and
 * re-checks the view when the response arrives. Failures toast the server message, and transport
 * errors toast the exception message.
 */
package anative.yanyu.com.community.ui.reportRepair;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.entity.PayBean;
import anative.yanyu.com.community.widget.Verify;

import android.text.TextUtils;
import android.util.Log;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity;
import com.cqyanyu.mvpframework.model.CommonEntity2;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XJsonUtils;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;
import com.msdy.mob.utils.login.UserInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ReportRepairPresenter extends BasePresenter<ReportRepairView> {

    /**
     * image is the only parameter the request does not receive directly; it is serialized to one
     * JSON string first.
     */
    public void save(final String type,final String summary,final String  content,
                             final String urgent, final String realName, final String mobile,
                             final String areaId, final String houseId,String[] image){
        if (getView()!=null){

            // Checks run in this order and stop at the first failure, so each tap shows at most
            // one toast. urgent, areaId and houseId are not checked and may be empty.
            if (TextUtils.isEmpty(type)){
                XToastUtil.showToast("类型不能为空");
                return;
            }
            if (TextUtils.isEmpty(summary)){
                XToastUtil.showToast("简要说明不能为空");
                return;
            }
            if (TextUtils.isEmpty(content)){
                XToastUtil.showToast("内容不能为空");
                return;
            }
            if (TextUtils.isEmpty(mobile)){
                XToastUtil.showToast("联系方式不能为空");
                return;
            }

            // The format check comes after the emptiness check, so an empty number gets the
            // empty-field message rather than the format message.
            if (!Verify.isMobileNO(mobile)){
                XToastUtil.showToast("电话格式不正确");
                return;
            }
            // Name is checked after mobile, so a form missing both reports the mobile field first.
            if (TextUtils.isEmpty(realName)){
                XToastUtil.showToast("姓名不能为空");
                return;
            }

            // If serialization throws, imageList stays null and the request is still sent with that value.
            String imageList = null;
            try {
                // Jackson writes a String[] as a JSON array. For example, {"a.jpg","b.jpg"}
                // becomes ["a.jpg","b.jpg"], and a null array becomes the text null.
                imageList = XJsonUtils.getObjectMapper().writeValueAsString(image);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.i("okhttp","---" + imageList);

            // Arguments are positional strings, so their order here must match saveHouse's
            // parameter order exactly; swapping two would send values under the wrong fields.
            BaseApi.request(BaseApi.createApi(Api.class).saveHouse(type,summary,content,urgent,realName,mobile,areaId,houseId,imageList),
                    new Observer<CommonEntity3>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3 commonEntity) {
                    // A response that arrives after the view has gone is logged with its code
                    // only, so saveMsg is never called on a detached view.
                    if (getView()!=null){
                        if (commonEntity.isSuccess()){
                            Log.i("缴费", " ---bbb---------- " );
                            getView().saveMsg();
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

    public void checkSend(String type, String summary, String content, String extra,
                          String realName, String mobile, List<String> images){


    }



    /**
     * Calls the same getHostList endpoint as the payment screen but delivers the List<PayBean> to
     * houseMsg, so the form can offer the user's houses.
     */
    public void property(){
        if (getView()!=null){
            BaseApi.request(BaseApi.createApi(Api.class).getHostList(), new Observer<CommonEntity2<List<PayBean>>>() {
                              @Override
                              public void onSubscribe(Disposable d) {

                              }

                              @Override
                              public void onNext(CommonEntity2<List<PayBean>> commonEntity) {
                                  if (getView()!=null){
                                      if (commonEntity.isSuccess()){
                                          getView().houseMsg(commonEntity.getData());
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


    /**
     * Loads the owner's details to prefill the form. The response is the plain CommonEntity type,
     * whose data is cast rather than typed.
     */
    public void getOwern(){
        if (getView()!=null){
            BaseApi.request(BaseApi.createApi(Api.class).getOwner(), new Observer<CommonEntity>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity commonEntity) {
                    if (getView()!=null){
                        if (commonEntity.isSuccess()){
                            // The cast requires the server data to deserialize as a UserInfo; any
                            // other type throws ClassCastException before the view is updated.
                            getView().userMsg((UserInfo)commonEntity.getData());
                            // Runs after userMsg, so a null data object would throw here only
                            // after the view has already received it.
                            Log.i("信息", "mmm  " +((UserInfo) commonEntity.getData()).getMobile() );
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
