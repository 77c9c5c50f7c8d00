/*
 * Presenter behind the registration screen that sends verification-code and registration requests
 * through BaseApi and reports results back to RegisterView. Each request passes an RxJava Observer
 * plus a DialogUtils.getVcode dialog to BaseApi.request. The callbacks first check getView() for
 * null, so a detached view receives no calls. sendCode checks the number's length before calling
 * the API and starts the view's countdown. After a successful registration, registerCode passes
 * the phone to LockUtil.register and then notifies the view.
 */
package anative.yanyu.com.community.ui.login.register;

import anative.yanyu.com.community.Api;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.norvatra.utils.LockUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class RegisterPresenter extends BasePresenter<RegisterView> {

    public void sendCode(String mobile, String codeType, String mobile2) {
        if (getView() == null) {
            return;
        }

        // A 10-character entry, for example, shows a toast and returns before any request or
        // countdown.
        if (mobile.length() != 11) {
            XToastUtil.showToast("请输入正确的手机号");
            return ;
        }

        // The countdown starts before the request is sent, so the button is already disabled while
        // the request is in flight.
        getView().cbCode();
        BaseApi.request(BaseApi.createApi(Api.class).sendCode(mobile, "1", mobile), new Observer<CommonEntity3>() {
            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                // Transport or parsing failures surface only as a toast of the exception message.
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonEntity3 entity) {
                if (getView() == null) {
                    return;
                }
                // Success here means a response code of exactly 200; any other code shows the
                // server message.
                if (entity.getCode() == 200) {
                    getView().cbCode();
                } else {
                    XToastUtil.showToast(entity.getMessage());
                }
            }
        }, DialogUtils.getVcode(mContext));
    }

    /**
     * phone is final so the anonymous Observer below can read it; map is sent unchanged to
     * Api.register.
     */
    public void registerCode(Map<String, String> map,final String phone) {
        getView().registerCode();
        BaseApi.request(BaseApi.createApi(Api.class).register(map), new Observer<CommonEntity3>() {
            @Override
            public void onError(Throwable e) {
                if (getView() == null) {
                    return;
                }
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonEntity3 entity) {
                if (getView() == null) {
                    return;
                }
                // registerCode judges success with isSuccess(), while sendCode compares the code
                // with 200.
                if (entity.isSuccess()) {
                    // The phone goes to LockUtil.register with the presenter's context before the
                    // view is told.
                    LockUtil.register(mContext, phone);
                    getView().registerCode();
                } else {
                    XToastUtil.showToast(entity.getMessage());
                }
            }
        }, DialogUtils.getVcode(mContext));
    }
}
