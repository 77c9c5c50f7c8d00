/*
 * Fetches notice data through BaseApi and hands the results to the attached NoticeNewView. getType
 * loads the notice categories of an organisation, and getListDate loads one page of notices of a
 * category for the community id stored in preferences under MyContext.orgID. Each reply checks
 * getView() first, because the view can be detached while a request is in flight; with no view the
 * result is dropped. Server failures and transport errors reach the user only as toasts.
 */
package anative.yanyu.com.community.ui.noticeNew;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.NoticeBean;
import anative.yanyu.com.community.entity.NoticeTypeBean;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class NoticeNewPresenter extends BasePresenter<NoticeNewView> {

    /**
     * Requests the categories of orgID; a successful reply passes the whole list to the view's
     * success, any other reply toasts the server's message.
     */
    public void getType(String orgID) {
        BaseApi.request(BaseApi.createApi(Api.class).getNoticeType(orgID), new Observer<CommonEntity<List<NoticeTypeBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonEntity<List<NoticeTypeBean>> entity) {
                if(getView()!=null){
                    if (entity.isSuccess()) {

                        getView().success(entity.getData());
                    } else {
                        XToastUtil.showToast(entity.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if(getView()!=null){
                    // The view gets no callback on a transport or parsing error, so it must not
                    // wait for one; only the exception message is toasted.
                    XToastUtil.showToast(e.getMessage());
                }

            }

            @Override
            public void onComplete() {

            }
        }, DialogUtils.getVcode(mContext));
    }

    /**
     * Loads one page of the chosen community's (MyContext.orgID) notices of the given type. The page number and page size are passed to the
     * server unchanged, as strings.
     */
    public void getListDate(String type, String pageNum, String pageSize) {
        BaseApi.request(BaseApi.createApi(Api.class).announcement(pageNum, pageSize, X.prefer().getString(MyContext.orgID), type), new Observer<CommonEntity3<List<NoticeBean>>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CommonEntity3<List<NoticeBean>> entity) {
                // The server message is toasted on every reply before the view check, so it
                // appears on success too and even after the view is gone.
                XToastUtil.showToast(entity.getMessage());
                if(getView()!=null){
                    if (entity.isSuccess()) {
                        getView().successList(entity.getData());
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
