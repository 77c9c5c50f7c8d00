/*
 * Shows an EvaluationDialog for a repair record and, once the user picks a rating, sends it to
 * Api.doEvaluate through BaseApi.request. The request is made inside the dialog's click listener,
 * so nothing goes to the server until the user taps. A successful reply calls the view's success
 * method, and a rejection or error shows a toast.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.entity.RepaerBean;
import anative.yanyu.com.community.ui.dialog.EvaluationDialog;
import anative.yanyu.com.community.ui.view.MyRepareDetialView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MyRepareDetialPresenter extends BasePresenter<MyRepareDetialView>{
    public void evaluation(RepaerBean bean){
        if(getView()!=null){
            // Each call builds and shows its own dialog.
            EvaluationDialog evaluationDialog = new EvaluationDialog(mContext);
            evaluationDialog.setDialogOnListener(new EvaluationDialog.OnDialogClickListener() {
                @Override
                public void onClick(Dialog dialog, Context context, View v, int position) {
                    // Position 0 is refused with a toast and the dialog stays open, since
                    // dismiss() is called only on the other branch.
                    if(position == 0){
                        XToastUtil.showToast("请设置评分等级!");
                    }else {
                        dialog.dismiss();
                        // Each value is turned into a String by concatenation with "". Position 4,
                        // for example, is sent as "4" together with the record's id and user id.
                        // getView() is not checked at tap time, only in the callbacks.
                        BaseApi.request(BaseApi.createApi(Api.class).doEvaluate(bean.getId() + "", bean.getUserID() + "", position + ""),
                                new Observer<CommonEntity>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(CommonEntity commonEntity) {
                                        if(getView()!=null){
                                            if(commonEntity.isSuccess()){
                                                getView().success();
                                            }else {
                                                XToastUtil.showToast(commonEntity.getMessage());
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
            });
            // The listener is set before show(), so it is in place for the first tap.
            evaluationDialog.show();
        }
    }
}
