/*
 * Registers the row layout with the recycler framework and binds each Permision to a name and a
 * checkbox, with the whole row as the click target. The selection lives on the Permision itself as
 * its baseSelect flag, and the checkbox only mirrors it. The posted event carries no data, so a
 * subscriber has to read the flags from the list.
 */
package anative.yanyu.com.community.ui.main.security.holder;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.Permision;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cqyanyu.mvpframework.event.MyEventEntity;
import com.cqyanyu.mvpframework.view.recyclerView.IViewHolder;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.cqyanyu.mvpframework.view.recyclerView.XViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Row for one Permision of a new device user. A tap ticks or unticks it and posts event 300104,
 * on which AddPeopleActivity collects the ticked ids.
 */
public class AddPeopleHolder extends IViewHolder {

    public AddPeopleHolder(XRecyclerView xRecyclerView) {
    }

    @Override
    protected XViewHolder create(View itemView, XRecyclerViewAdapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_add_permision;
    }

    private class ViewHolder extends XViewHolder<Permision> {
        protected TextView tvName;
        protected CheckBox cbSelect;

        public ViewHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            // Clicks are taken on the row view, and the listener is this ViewHolder.
            view.setOnClickListener(this);
            tvName = (TextView) view.findViewById(R.id.tv_permision_name);
            cbSelect = (CheckBox) view.findViewById(R.id.cb_permision);
        }

        @Override
        protected void onBindData(Permision data) {
            if (data != null) {
                tvName.setText(data.getName());
                // The box is set from the model on every bind, so a recycled row does not keep
                // another item's tick.
                cbSelect.setChecked(data.isBaseSelect());
            }
        }

        @Override
        public void onClick(View v) {
            // A tap on a row with no bound item does nothing.
            if (itemData == null) {
                return;
            }
            // The model is flipped first, then mirrored on the box, then the event is posted, so a
            // subscriber reading the list sees the new state.
            itemData.setBaseSelect(!itemData.isBaseSelect());
            cbSelect.setChecked(itemData.isBaseSelect());
            EventBus.getDefault().post(new MyEventEntity(300104));
        }
    }
}
