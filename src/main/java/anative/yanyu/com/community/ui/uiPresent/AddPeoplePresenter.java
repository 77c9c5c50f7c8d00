/*
 * Checks that a name, a note and a permission id are all present, then sends them with the given
 * id to the addPeople endpoint. A failed check stops with a toast before any request is made. On a
 * reply, success calls the view's success(), and any other result or error shows the server or
 * exception message.
 */
package anative.yanyu.com.community.ui.uiPresent;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.ui.view.AddPeopleView;

import android.text.TextUtils;
import android.util.Log;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.msdy.base.base.BasePresenter;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AddPeoplePresenter extends BasePresenter<AddPeopleView> {
    /**
     * id is not checked and is forwarded as given. The three checks run in order, so if name and
     * nikeName are both empty only the first toast appears.
     */
    public void addPermision(String id, String name, String nikeName,String permissionId) {
        if (getView() != null) {
            if (TextUtils.isEmpty(name)) {
                XToastUtil.showToast("用户名不能为空");
                return;
            }
            if (TextUtils.isEmpty(nikeName)) {
                XToastUtil.showToast("备注不能为空");
                return;
            }
            if (TextUtils.isEmpty(permissionId)){
                XToastUtil.showToast("用户权限不能为空");
                return;
            }
            Log.i("增加", "name  "+name +"  nikeName "+nikeName+"  permisionId---" + permissionId+"完");
            BaseApi.request(BaseApi.createApi(Api.class).addPeople(id, name,nikeName,permissionId), new Observer<CommonEntity3>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(CommonEntity3 entity) {
                    // The reply arrives after this method has returned, so the view is checked
                    // again and nothing is shown once it is gone.
                    if (getView() != null) {
                        if (entity.isSuccess()) {
                            getView().success();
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
