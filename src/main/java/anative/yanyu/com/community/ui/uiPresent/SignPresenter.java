/*
 * Sends a profile update with nickname, sign, mobile and an account field through Api.upDateUser,
 * and reports the result to the attached SignView. A successful reply triggers the view's success
 * callback. A failed reply or a network error shows its message as a toast instead.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.ui.view.SignView;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SignPresenter extends BasePresenter<SignView> {

    public void upDateUser(String nickName,String sign,String mobile,String jwlAccount){
        // Nothing is sent while no view is attached. The callbacks check again because the view
        // can detach before the reply arrives.
        if (getView()!=null){
            BaseApi.request(BaseApi.createApi(Api.class).upDateUser(nickName,sign,mobile,jwlAccount), new Observer<CommonEntity>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity value) {
                    if (getView()!=null){
                        // The outcome is decided by isSuccess on the CommonEntity reply, not by a
                        // numeric state code.
                        if (value.isSuccess()){
                            getView().success();
                        }else{
                            XToastUtil.showToast(value.getMessage());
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
            },DialogUtils.getVcode(mContext));
        }
    }
}
