/*
 * Sends a door-open request for the shake screen and reports the outcome only through toasts. Any
 * response shows the server's message, whether or not it signals success. A transport error shows
 * a fixed failure text. Unlike the other presenters, no dialog argument is given to
 * BaseApi.request. The view is only checked before sending and is never called.
 */
package anative.yanyu.com.community.ui.shake;

import anative.yanyu.com.community.Api;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
     * 摇一摇
     */
    public class ShakePresenter extends BasePresenter<ShakeView> {

        /**
         * Asks the server to open doorId with typeId. Because of the string concatenation, a
         * null doorId is sent as the text "null".
         */
        public void openDor(String doorId,String typeId){

            // The view check gates only the send; the callbacks below toast even if the view has
            // detached since.
            if (getView()!=null){
                BaseApi.request(BaseApi.createApi(Api.class).openDoor(""+doorId,typeId), new Observer<CommonEntity3>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(CommonEntity3 commonEntity) {
                        // There is no isSuccess check, so a refusal and an opened door are both
                        // shown as whatever message the server returned.
                        XToastUtil.showToast(commonEntity.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        XToastUtil.showToast("开门失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

            }

        }

    }
