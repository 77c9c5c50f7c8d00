/*
 * Shows one tab's list, filtered by the type string given at construction. The same type goes both
 * to the row holder and to the getRepairList request. initListener binds the holder and a vertical
 * layout, then gives BPageController a request callback. That callback empties the current list
 * and asks the server for the current user's items of this type. The list refreshes each time the
 * fragment resumes.
 */
package anative.yanyu.com.community.ui.eventHandle.eventHandleTab;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.UserInfoEntity;
import anative.yanyu.com.community.ui.eventHandle.eventHandleTab.holder.EventHandleTabHolder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.utils.BPageController;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;
import com.msdy.base.base.BaseFragment;

import io.reactivex.Observer;

@YContentView(R.layout.fragment_event_handle)
@SuppressLint("ValidFragment")
public class EventHandleTabFragment extends BaseFragment<EventHandleTabPresenter> implements EventHandleTabView, View.OnClickListener {
    protected XRecyclerView xRecyclerView;
    /**
     * One of "1", "2" or "3", as assigned by the hosting activity. It selects which list the
     * server returns.
     */
    private String type;

    @SuppressLint("ValidFragment")
    public EventHandleTabFragment(String type) {
        this.type = type;
    }

    @Override
    protected EventHandleTabPresenter createPresenter() {
        return new EventHandleTabPresenter();
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        xRecyclerView = (XRecyclerView) v.findViewById(R.id.xRecyclerView);

    }

    @Override
    protected void initData() {

    }



    @Override
    protected void initListener() {
        // The holder receives the same type as the request, so rows are built knowing which tab
        // they belong to.
        xRecyclerView.getAdapter().bindHolder(new EventHandleTabHolder(type));
        // Set before the adapter is attached below, so the recycler view already has its layout
        // manager at that point.
        xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());
        new BPageController(xRecyclerView).setRequest(new BPageController.OnRequest() {
            @Override
            public void onRequest(int page, Observer observer) {
                // Section 0 is cleared before each request, and page is not used. Every request
                // therefore reloads the full list for this user and type.
                xRecyclerView.getAdapter().getData(0).clear();
                xRecyclerView.getAdapter().notifyDataSetChanged();
                observer.onComplete();
                // The uid comes from the logged-in user's info, so each tab lists only that user's
                // items.
                UserInfoEntity userInfo = (UserInfoEntity) X.user().getUserInfo();
                String uid = userInfo.getUid();
                // The observer from BPageController receives the server reply and fills the
                // cleared list.
                BaseApi.request(BaseApi.createApi(Api.class).getRepairList(uid,type), observer);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume means coming back to the tab always shows the latest list.
        xRecyclerView.beginRefreshing();
    }

    @Override
    public int getTitle() {
        // Tab titles come from the activity's string array, so this resource is not what labels
        // the tab.
        return R.string.null_str;
    }


}
