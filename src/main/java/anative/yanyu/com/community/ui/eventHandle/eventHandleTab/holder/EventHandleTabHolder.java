/*
 * Binds EventHandleBean items into a row of two text views and, on tap, opens HandleDetialActivity
 * with the tapped bean and an event type. The outer IViewHolder supplies the row layout and
 * creates one inner ViewHolder per row. Each inner holder reads eventType from its enclosing
 * instance, so every row built by one holder sends the same type.
 */
package anative.yanyu.com.community.ui.eventHandle.eventHandleTab.holder;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.EventHandleBean;
import anative.yanyu.com.community.ui.uiAcyivity.HandleDetialActivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cqyanyu.mvpframework.view.recyclerView.IViewHolder;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.cqyanyu.mvpframework.view.recyclerView.XViewHolder;

import java.io.Serializable;

public class EventHandleTabHolder extends IViewHolder {

    /**
     * The default "1" is always replaced by the constructor argument, so the value passed in is
     * what each row sends as the eventType extra.
     */
    private  String eventType = "1";

    public EventHandleTabHolder(String eventType){
        this.eventType = eventType;
    }


    @Override
    protected XViewHolder create(View itemView, XRecyclerViewAdapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_event_handle_tab;
    }

    private class ViewHolder extends XViewHolder<EventHandleBean> {

        private TextView tvName,tvMsg;

        public ViewHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View itemView) {
            tvName = findViewById(R.id.tv_name);
            tvMsg = findViewById(R.id.tv_msg);
        }

        @Override
        protected void onBindData(EventHandleBean itemData) {
            tvName.setText(itemData.getTitle());
            // Area and creation time share one line, separated by a single space. A null part
            // prints as the text "null" through string concatenation.
            tvMsg.setText(itemData.getAreaName()+" "+itemData.getCreateTime());
        }


        @Override
        public void onClick(View v) {
            Intent intent =new Intent(mContext,HandleDetialActivity.class);
            // The cast throws ClassCastException unless the bound bean is Serializable. itemData
            // is the item most recently bound to this holder.
            intent.putExtra("EventHandleBean",(Serializable) itemData);
            intent.putExtra("eventType",eventType);
            mContext.startActivity(intent);
        }
    }
}
