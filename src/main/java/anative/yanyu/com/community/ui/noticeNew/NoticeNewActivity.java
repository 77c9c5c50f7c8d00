/*
 * Loads in two steps. initData asks for the stored community's notice types. success() keeps them,
 * fills the tab strip and asks for the first type's notices. successList puts the returned notices
 * into section 0 of the recycler adapter. Tab taps map back to types by index, so types and the
 * tab items must keep the same order.
 */
package anative.yanyu.com.community.ui.noticeNew;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.NoticeBean;
import anative.yanyu.com.community.entity.NoticeTypeBean;
import anative.yanyu.com.community.ui.main.security.holder.NoticeHolder;
import anative.yanyu.com.community.widget.TabViewPager;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;
import com.msdy.base.base.BaseActivity;
import com.msdy.base.entity.BaseItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Notices of the chosen community (MyContext.orgID) by type: the types come first, the first
 * type's notices are shown, and a tap on a type shows its notices.
 */
@YContentView(R.layout.activity_notice_new)
public class NoticeNewActivity extends BaseActivity<NoticeNewPresenter> implements NoticeNewView {
    /**
     * Every request asks for page "1" with this size; no later page is requested.
     */
    private static final String PAGE_SIZE = "20";

    protected TabViewPager tabViewPager;
    protected XRecyclerView xRecyclerView;
    /**
     * Empty until success(); tab base indexes point into this list.
     */
    private List<NoticeTypeBean> types = new ArrayList<>();

    @Override
    protected NoticeNewPresenter createPresenter() {
        return new NoticeNewPresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabViewPager = (TabViewPager) findViewById(R.id.tabViewPager);
        xRecyclerView = (XRecyclerView) findViewById(R.id.xRecyclerView);
    }

    @Override
    protected void initListener() {
        // The notice row holder is bound before any data arrives.
        xRecyclerView.getAdapter().bindHolder(new NoticeHolder());
        tabViewPager.setOnClickItemListener(new TabViewPager.OnClickItemListener() {
            @Override
            public void click(BaseItemData baseItemData) {
                // Example: tapping the second tab gives base index 1, so the notices of
                // types.get(1) are requested.
                mPresenter.getListDate(types.get(baseItemData.getBaseIndex()).getId(), "1", PAGE_SIZE);
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getType(X.prefer().getString(MyContext.orgID));
    }

    @Override
    public void success(List<NoticeTypeBean> list) {
        // A null or empty reply keeps the old types and tabs and requests nothing.
        if (list == null || list.isEmpty()) {
            return;
        }
        types = list;
        List<BaseItemData> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            items.add(new BaseItemData(list.get(i).getName(), i));
        }
        tabViewPager.setListData(items);
        mPresenter.getListDate(list.get(0).getId(), "1", PAGE_SIZE);
    }

    @Override
    public void successList(List<NoticeBean> list) {
        // Each reply is placed in section 0 of the adapter.
        xRecyclerView.getAdapter().setData(0, list);
    }
}
