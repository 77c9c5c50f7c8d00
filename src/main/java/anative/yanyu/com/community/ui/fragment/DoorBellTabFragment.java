/*
 * Shows a refreshable list of door-bell records for one device, fetched through Api.doorBel with
 * the type and device ID given to the constructor. Rows are rendered by JIluHolder.
 * BPageController drives loading by calling the request callback with a page number and an
 * observer. onResume starts a refresh each time the fragment becomes visible. Because of that, the
 * holder binding and layout manager set in initListener must already be in place before the first
 * refresh.
 */
package anative.yanyu.com.community.ui.fragment;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.ui.eventHandle.eventHandleTab.EventHandleTabPresenter;
import anative.yanyu.com.community.ui.eventHandle.eventHandleTab.EventHandleTabView;
import anative.yanyu.com.community.ui.main.security.holder.JIluHolder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.utils.BPageController;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;
import com.msdy.base.base.BaseFragment;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

@YContentView(R.layout.fragment_event_handle)
@SuppressLint("ValidFragment")
public class DoorBellTabFragment extends BaseFragment<EventHandleTabPresenter> implements EventHandleTabView, View.OnClickListener {

    protected XRecyclerView xRecyclerView;
    Map<String, String> map = new HashMap<>();

    private String type;
    private String deviceID;

    /**
     * Type and device ID come through this constructor rather than from fragment arguments, which
     * is why lint's ValidFragment check is suppressed on the class.
     */
    public DoorBellTabFragment(String type,String deviceID) {
        this.type = type;
        this.deviceID = deviceID;
    }



    @Override
    protected EventHandleTabPresenter createPresenter() {
        return new EventHandleTabPresenter();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        xRecyclerView = view.findViewById(R.id.xRecyclerView);
    }

    @Override
    protected void initListener() {

        xRecyclerView.getAdapter().bindHolder(new JIluHolder(xRecyclerView,getActivity(),deviceID));
        xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
        // Invoked directly once the holder and layout manager are set, so the adapter gets the
        // same notice it would get on attachment to its recycler view.
        xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());


        new BPageController(xRecyclerView)
                .setRequest(new BPageController.OnRequest() {
                                @Override
                                public void onRequest(int page, Observer observer) {
                                    xRecyclerView.getAdapter().getData(0).clear();
                                    xRecyclerView.getAdapter().notifyDataSetChanged();
                                    observer.onComplete();
                                    String id = X.prefer().getString(MyContext.id);
                                    Log.i("事件处理", "id   "+id);
                                    // BaseApi delivers the doorBel result to the observer handed
                                    // in by the page controller.
                                    BaseApi.request(BaseApi.createApi(Api.class).doorBel(type, deviceID), observer);


                                }
                            }
                );
    }



    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list reloads whenever the user comes
        // back to this screen.
        xRecyclerView.beginRefreshing();
    }

    @Override
    public int getTitle() {
        // This screen has no title text of its own, so it returns the null_str resource.
        return R.string.null_str;
    }

}
