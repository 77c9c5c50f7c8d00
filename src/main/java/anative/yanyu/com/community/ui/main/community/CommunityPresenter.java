/*
 * Sends the community screen's network requests and hands each result to the matching
 * CommunityView callback. Every method sends through BaseApi with an RxJava Observer and checks
 * getView() both before sending and again when the answer arrives, so nothing is delivered to a
 * view that has gone. Failed responses and errors appear only as toasts showing their message.
 * getList starts the chain: its result lets the fragment choose an org id, which it then passes to
 * getNotice, getLife, getPublicLife and checkPerson.
 */
package anative.yanyu.com.community.ui.main.community;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.HomeListBean;
import anative.yanyu.com.community.entity.LifeBean;
import anative.yanyu.com.community.entity.NoticeBean;
import anative.yanyu.com.community.entity.PayBean;
import anative.yanyu.com.community.entity.PublishLifeBean;
import anative.yanyu.com.community.ui.login.LoginActivity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity2;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Keeps no state of its own; the view and mContext used below are inherited from BasePresenter.
 */
public class CommunityPresenter extends BasePresenter<CommunityView> {

    /**
     * 通知
     */
    public void getNotice(String page, String size, String orgID) {
        // page and size are passed through as strings; the fragment always asks for page "1" with
        // size "4".
        if (getView() != null) {
            BaseApi.request(BaseApi.createApi(Api.class).announcement2(page, size, orgID), new Observer<CommonEntity3<List<NoticeBean>>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3<List<NoticeBean>> entity) {

                    if (getView() != null) {
                        // Code 301 is tested before isSuccess, so it closes the current screen and
                        // opens LoginActivity instead of showing data.
                        if (entity.getCode() == 301) {
                            mContext.finish();
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else if (entity.isSuccess()) {
                            // The data may be null; successHome then fills four fixed rows.
                            getView().successHome(entity.getData());


                        } else {
                            XToastUtil.showToast(entity.getMessage());
                        }

                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (getView() != null) {
                        // Network or parsing errors show only their message, and the view keeps
                        // its current content.
                        XToastUtil.showToast(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            }, DialogUtils.getVcode(mContext));
        }
    }


    /**
     * 生活服务
     */
    public void getLife(String orgID) {
        if (getView() != null) {
            // Unlike getNotice and checkPerson, there is no 301 test here, so any response that
            // isSuccess rejects only shows its message.
            BaseApi.request(BaseApi.createApi(Api.class).life( orgID), new Observer<CommonEntity3<List<LifeBean>>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3<List<LifeBean>> entity) {

                    if (getView() != null) {
                        if (entity.isSuccess()) {
                            getView().successLife(entity.getData());

                        } else {
                            XToastUtil.showToast(entity.getMessage());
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

    /**
     * 公共服务
     * @param orgID
     * @param page
     */
    public void  getPublicLife(String orgID,String page){
        if (getView() != null) {
            // orgID comes first and page second, the reverse of getNotice's argument order.
            BaseApi.request(BaseApi.createApi(Api.class).publicLife(orgID,page), new Observer<CommonEntity3<List<PublishLifeBean>>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3<List<PublishLifeBean>> entity) {

                    if (getView() != null) {
                        if (entity.isSuccess()) {
                            // succesPublish reads at most the first two items of this page.
                            getView().succesPublish(entity.getData());

                        } else {
                            XToastUtil.showToast(entity.getMessage());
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

    /**
     * 物业
     */
    public void property() {
        if (getView() != null) {
            // Takes no org id and unwraps a CommonEntity2 rather than a CommonEntity3. Its list
            // goes to getDateList.
            BaseApi.request(BaseApi.createApi(Api.class).getHostList(), new Observer<CommonEntity2<List<PayBean>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }
                @Override
                public void onNext(CommonEntity2<List<PayBean>> entity) {
                    if (getView() != null) {
                        if (entity.isSuccess()) {
                            Log.i("缴费", " ---bbb---------- ");
                            getView().getDateList(entity.getData());
                        } else {
                            XToastUtil.showToast(entity.getMessage());
                        }
                    } else {
                        // When the view is gone, only the response code is logged.
                        Log.e("缴费", "验证码 111 " + entity.getCode());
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

    public void getList() {
        if (getView() != null) {
            // Without a stored user id the request is not sent, so neither the community list nor
            // any of the follow-up requests happen.
            if (TextUtils.isEmpty(X.prefer().getString(MyContext.User_id))) {
                XToastUtil.showToast("请登录");
                return;
            }


            BaseApi.request(BaseApi.createApi(Api.class).getHomeList(), new Observer<CommonEntity3<List<HomeListBean>>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3<List<HomeListBean>> entity) {

                    if (getView() != null) {
                        if (entity.isSuccess()) {
                            // getgetHomeList calls size() on this list, so a successful response
                            // must carry a non-null list.
                            getView().getgetHomeList(entity.getData());

                        } else {
                            XToastUtil.showToast(entity.getMessage());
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

    public void checkPerson(String orgId) {
        if (getView() != null) {
            // The raw CommonEntity3 gives getData an untyped result, which is cast to int below.
            BaseApi.request(BaseApi.createApi(Api.class).chaeckPerson(orgId), new Observer<CommonEntity3>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3 entity) {

                    if (getView() != null) {
                        if (entity.getCode() == 301) {
                            mContext.finish();
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else if (entity.isSuccess()) {
                            // The count is saved under Person_Date before the view gets it, so
                            // later reads such as the log in the fragment's initListener see the
                            // latest value.
                            int number = (int) entity.getData();
                            X.prefer().setInt(MyContext.Person_Date, number);
                            getView().checkPerson(number);
                        } else {
                            XToastUtil.showToast(entity.getMessage());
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
