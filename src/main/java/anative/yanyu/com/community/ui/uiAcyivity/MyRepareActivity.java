/*
 * Shows a user's repair requests in an XRecyclerView, keyed by the uid from a UserInfoEntity.
 * initListener binds a RepareHolder and a LinearLayoutManager. Each onResume asks the presenter
 * for the list, so returning to this screen reloads it. success receives the list and shows it in
 * reversed order.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.RepaerBean;
import anative.yanyu.com.community.entity.UserInfoEntity;
import anative.yanyu.com.community.ui.main.security.holder.RepareHolder;
import anative.yanyu.com.community.ui.uiPresent.MyPeparePresenter;
import anative.yanyu.com.community.ui.view.MyPepareView;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;
import com.msdy.base.base.BaseActivity;

import java.util.Collections;
import java.util.List;

@YContentView(R.layout.activiyt_mypepare)
public class MyRepareActivity extends BaseActivity<MyPeparePresenter> implements MyPepareView {


    protected View viewLine;
    protected XRecyclerView xRecyclerView;

    @Override
    protected MyPeparePresenter createPresenter() {
        return new MyPeparePresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewLine = findViewById(R.id.view_line);
        xRecyclerView = (XRecyclerView) findViewById(R.id.xRecyclerView);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        xRecyclerView.getAdapter().bindHolder(new RepareHolder(xRecyclerView));
        xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());
    }

    private void getData() {
        UserInfoEntity entity = (UserInfoEntity) X.user().getUserInfo();
        // The uid read from the UserInfoEntity selects whose requests are fetched. The cast
        // assumes the user info object is of that type.
        mPresenter.myRepare(entity.getUid());
    }

    @Override
    public void success(List<RepaerBean> list) {
        // A null or empty list is ignored, so the rows already on screen stay as they were.
        if (list != null && list.size()>0) {
            // Reverses in place before display; e.g. [a, b, c] as received is shown as c, b, a.
            Collections.reverse(list);
            xRecyclerView.getAdapter().setData(0, list);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }
}
