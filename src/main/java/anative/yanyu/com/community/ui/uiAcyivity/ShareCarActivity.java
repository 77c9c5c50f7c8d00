/*
 * Lists the user's parking spaces for the stored MyContext.orgID. initListener binds
 * ShareCarHolder for the rows. onResume asks ShareCarPresenter.shaerCar1 for the list, and success
 * hands the result to the adapter. ShareSetActivity, opened from a row, closes after a successful
 * share, and the onResume reload then shows the new share.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.ShareCarBean;
import anative.yanyu.com.community.ui.uiPresent.ShareCarPresenter;
import anative.yanyu.com.community.ui.view.ShareCarView;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.cqyanyu.mvpframework.view.recyclerView.IViewHolder;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.cqyanyu.mvpframework.view.recyclerView.XViewHolder;
import com.msdy.base.base.BaseActivity;

import java.util.List;

/**
 * The user's parking spaces in the chosen community (MyContext.orgID) with their shares, reloaded
 * on every resume. A tap on a space opens ShareSetActivity to share it.
 */
@YContentView(R.layout.activity_share_car)
public class ShareCarActivity extends BaseActivity<ShareCarPresenter> implements ShareCarView {

    protected XRecyclerView xRecyclerView;

    @Override
    protected ShareCarPresenter createPresenter() {
        return new ShareCarPresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        xRecyclerView = (XRecyclerView) findViewById(R.id.xRecyclerView);
    }

    @Override
    protected void initListener() {
        // Registers the row holder. Every row uses ShareCarHolder's layout and binding.
        xRecyclerView.getAdapter().bindHolder(new ShareCarHolder());
    }

    /**
     * Empty because the load sits in onResume, which also runs on first show. Loading here as well
     * would request the list twice.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and again after each return from ShareSetActivity.
        mPresenter.shaerCar1(X.prefer().getString(MyContext.orgID));
    }

    @Override
    public void success(List<ShareCarBean> list) {
        // Each reload sends the whole list again under index 0.
        xRecyclerView.getAdapter().setData(0, list);
    }

    /** Row for one parking space: its name and its share, if any. */
    static class ShareCarHolder extends IViewHolder {
        @Override
        protected XViewHolder create(View itemView, XRecyclerViewAdapter adapter) {
            return new XViewHolder<ShareCarBean>(itemView, adapter) {
                TextView tvTitle, time;

                @Override
                protected void initView(View view) {
                    tvTitle = (TextView) view.findViewById(R.id.title);
                    time = (TextView) view.findViewById(R.id.time);
                }

                @Override
                protected void onBindData(ShareCarBean data) {
                    // A null item leaves the row's views as they were.
                    if (data != null) {
                        tvTitle.setText(data.getName());
                        // An empty start date shows the "未分享" label. Otherwise the text is built
                        // as start, " 至 ", end, then "  ￥" with money and "/" unit, so money 5 and
                        // unit 天 end in "￥5/天".
                        time.setText(TextUtils.isEmpty(data.getStartDate()) ? "未分享"
                                : data.getStartDate() + " 至 " + data.getEndDate() + "  ￥" + data.getMoney() + "/" + data.getUnit());
                    }
                }

                @Override
                public void onClick(View v) {
                    // itemData is the bean bound to this row. ShareSetActivity reads the
                    // "carlotID" and "name" extras.
                    mContext.startActivity(new Intent(mContext, ShareSetActivity.class)
                            .putExtra("carlotID", itemData.getId()).putExtra("name", itemData.getName()));
                }
            };
        }

        @Override
        public int getLayout() {
            // Uses the item_notice layout, whose title and time views are filled by onBindData.
            return R.layout.item_notice;
        }
    }
}
