/*
 * Holder for bill rows whose ticked state lives on each PayBean's baseSelect flag. A bind draws
 * the tick icon, the name and the money. A tap flips the flag, redraws the whole list through the
 * recycler view it was given, and posts an event.
 */
package anative.yanyu.com.community.ui.main.security.holder;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.PayBean;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cqyanyu.mvpframework.event.MyEventEntity;
import com.cqyanyu.mvpframework.view.recyclerView.IViewHolder;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.cqyanyu.mvpframework.view.recyclerView.XViewHolder;
import com.msdy.base.utils.NumberUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Row for one unpaid bill. A tap ticks or unticks it and posts MyEventEntity(300101), on which the
 * fee screen recomputes its total. A read-only holder shows the bills without ticks.
 */
public class JaofeiHolder extends IViewHolder {

    /**
     * Used only to refresh the whole adapter after a tap; it should be the recycler view whose
     * rows this holder binds.
     */
    private XRecyclerView xRecyclerView;
    /**
     * Fixed for the holder's life; the same flag hides the icon and ignores taps.
     */
    private boolean readOnly;

    public JaofeiHolder(XRecyclerView xRecyclerView, boolean readOnly) {
        this.xRecyclerView = xRecyclerView;
        this.readOnly = readOnly;
    }

    @Override
    protected XViewHolder create(View itemView, XRecyclerViewAdapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_jaofei;
    }

    private class ViewHolder extends XViewHolder<PayBean> {
        protected ImageView ivState;
        protected TextView tvTitle, tvMoney;

        public ViewHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void onClick(View v) {
            // Read-only rows and rows with no bound item ignore taps.
            if (readOnly || itemData == null) {
                return;
            }
            itemData.setBaseSelect(!itemData.isBaseSelect());
            // Refreshes every row, not just this one; the icon is then redrawn by onBindData from
            // the flipped flag.
            xRecyclerView.getAdapter().notifyDataSetChanged();
            // Posted after the flag changes, so a subscriber that sums the ticked bills sees the
            // new state.
            EventBus.getDefault().post(new MyEventEntity(300101));
        }

        @Override
        protected void initView(View view) {
            ivState = (ImageView) view.findViewById(R.id.iv_state);
            tvTitle = (TextView) view.findViewById(R.id.title);
            tvMoney = (TextView) view.findViewById(R.id.tv_bill_money);
        }

        @Override
        protected void onBindData(PayBean data) {
            if (data != null) {
                ivState.setVisibility(readOnly ? View.GONE : View.VISIBLE);
                ivState.setImageResource(data.isBaseSelect() ? R.mipmap.ic_gouxuan : R.mipmap.ic_weigouxuan);
                tvTitle.setText(data.getName());
                // The money is passed to NumberUtils with 2 decimal places and shown after a yuan
                // sign.
                tvMoney.setText("￥" + NumberUtils.getNewDoubleStringSub(data.getMoney(), 2));
            }
        }
    }
}
