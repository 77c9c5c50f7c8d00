/*
 * Loads a paged list of FingerBean entries for a device and adds a device under a nickname, both
 * through Api calls made with BaseApi.request. Each reply is first checked for code 301, which
 * finishes the mContext activity and opens LoginActivity. Otherwise getDeviceList reads
 * getStateCode() while addDevice reads isSuccess(). Results go to the view through getHiddenCard,
 * faild and success, and both methods do nothing if getView() is null when called.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.entity.FingerBean;
import anative.yanyu.com.community.entity.UserManagerBean;
import anative.yanyu.com.community.ui.login.LoginActivity;
import anative.yanyu.com.community.ui.view.HiddenPlackView;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.model.PageEntity;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HiddenPlackPresenter extends BasePresenter<HiddenPlackView> {
    /**
     * Loads a page of FingerBean entries for deviceID, page and rows. Unlike the plain device
     * list, both a rejection and a thrown error call faild(). The view is told about every outcome
     * except the 301 redirect.
     */
    public void getDeviceList(String deviceID,String page,String rows){
        if(getView()!=null){
            // page and rows are passed as the strings given, with no parsing or range check here.
            BaseApi.request(BaseApi.createApi(Api.class).getDeviceList(deviceID,page,rows),
                    new Observer<CommonEntity3<PageEntity<FingerBean>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonEntity3<PageEntity<FingerBean>> pageCommonEntity) {
                            if(getView()!=null){
                                if(pageCommonEntity.getCode() == 301){
                                    mContext.finish();
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                }else {
                                    if(pageCommonEntity.getStateCode() == 200){
                                        // The reply wraps a PageEntity, so getData() is called
                                        // twice: once for the page and once for its list of
                                        // FingerBean items, which is what getHiddenCard receives.
                                        getView().getHiddenCard(pageCommonEntity.getData().getData());
                                    }else {
                                        XToastUtil.showToast(pageCommonEntity.getMessage());
                                        // Here the toast comes before faild(), while onError calls
                                        // faild() first. Each failure path shows one toast and
                                        // calls faild() once.
                                        getView().faild();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(getView()!=null){
                                getView().faild();
                                XToastUtil.showToast(e.getMessage());
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    }, DialogUtils.getVcode(mContext));
        }
    }

    public void addDevice(String nickname,String deviceID){
        // The nickname is logged before the view check, so it is logged even when getView() is
        // null or the name is empty.
        Log.i("提示框","keyNick  "+nickname);
        if(getView()!=null){
            // An empty or null nickname shows a toast and sends nothing. deviceID is not checked.
            if(TextUtils.isEmpty(nickname)){
                XToastUtil.showToast("请输入名称");
                return;
            }
            BaseApi.request(BaseApi.createApi(Api.class).addDevice(nickname,deviceID),
                    new Observer<CommonEntity3<UserManagerBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonEntity3<UserManagerBean> userManagerBean) {
                            if(getView()!=null){
                                // The 301 test runs before isSuccess(), so a 301 reply always goes
                                // to login and never calls success().
                                if(userManagerBean.getCode() == 301){
                                    mContext.finish();
                                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                                }else if(userManagerBean.isSuccess()){
                                    // Only this branch calls the view. A rejection, or an error in
                                    // onError, shows a toast and leaves the view uncalled.
                                    getView().success();
                                }else {
                                    XToastUtil.showToast(userManagerBean.getMessage());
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
