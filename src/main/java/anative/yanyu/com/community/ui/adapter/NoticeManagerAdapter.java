/*
 * Binds each NoticeManagerBean to a row with its name and an icon chosen from its actived flag,
 * and turns a tap on that icon into an EventBus post. The adapter never flips the flag itself, so
 * the icon changes only when the bean changes and the row is bound again.
 */
package anative.yanyu.com.community.ui.adapter;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.NoticeManagerBean;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cqyanyu.mvpframework.event.MyEventEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * List of a device's hint switches with an on/off icon; taps post event code 300109 with the row.
 */
public class NoticeManagerAdapter extends BaseQuickAdapter<NoticeManagerBean, BaseViewHolder> {
    public NoticeManagerAdapter(int layoutResId, List<NoticeManagerBean> data, String deviceId) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NoticeManagerBean item) {
        ImageView iv_kj = helper.getView(R.id.iv_opendoor);
        helper.setText(R.id.title, item.getName());
        // The icon is read from the bean only at bind time: true shows ic_open and false shows
        // ic_off.
        iv_kj.setImageResource(item.isActived() ? R.mipmap.ic_open : R.mipmap.ic_off);
        iv_kj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this bind's final item, so a recycled view reports the
                // bean it shows now, not an earlier one.
                MyEventEntity myEventEntity = new MyEventEntity(300109);
                myEventEntity.setData(item);
                EventBus.getDefault().post(myEventEntity);
            }
        });
    }
}
