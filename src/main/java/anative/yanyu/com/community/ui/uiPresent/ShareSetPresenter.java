package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.ui.view.PayMoneysView;
import anative.yanyu.com.community.widget.ToastUtil;

import android.text.TextUtils;
import android.util.Log;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Reuses PayMoneysView, but only its success() is called.
 */
public class ShareSetPresenter extends BasePresenter<PayMoneysView>{
    /**
     * start and end are logged before any check, even when no view is attached.
     */
    public void creatPic(String start, String end, String money, String orgID, String carId, String unit) {
        Log.i("分享","  start  "+start +"  end  "+end);
        if (getView() != null) {
            // The checks run in the order start, end, money, unit. The first empty value shows its
            // toast and stops, so one message appears per attempt. carId and orgID are not
            // checked.
            if (TextUtils.isEmpty(start)) {
                ToastUtil.showShortToast("开始时间不能为空");
                return;
            }
            if (TextUtils.isEmpty(end)) {
                ToastUtil.showShortToast("结束时间不能为空");
                return;
            }
            if (TextUtils.isEmpty(money)) {
                ToastUtil.showShortToast("金额不能为空");
                return;
            }
            if(TextUtils.isEmpty(unit)){
                ToastUtil.showShortToast("单位不能为空");
                return;
            }

            // The arguments go out as carId, end, money, orgID, start, unit, which differs from
            // this method's own parameter order. Keep this matched to Api.shareCar when
            // reordering.
            BaseApi.request(BaseApi.createApi(Api.class).shareCar(carId, end, money, orgID, start, unit),
                    new Observer<CommonEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(CommonEntity commonEntity) {
                            if (getView() != null) {
                                if (commonEntity.isSuccess()) {
                                    getView().success();
                                }else {
                                    XToastUtil.showToast(commonEntity.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() != null) {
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
