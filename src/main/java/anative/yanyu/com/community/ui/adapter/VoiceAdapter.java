/*
 * Renders a list of VoiceBean names in which a tap makes that row the only selected one. convert
 * colours the name red when the item is selected and color_33 otherwise. The click handler clears
 * the flag on every item in the shared list, marks the tapped item and redraws all rows. It then
 * posts a MyEventEntity with code 300109 that carries the item and its layout position.
 */
package anative.yanyu.com.community.ui.adapter;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.VoiceBean;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cqyanyu.mvpframework.event.MyEventEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VoiceAdapter extends BaseQuickAdapter<VoiceBean, BaseViewHolder> {


	/**
	 * Holds the same list object the base adapter was given, so flags cleared here are what
	 * convert reads on the redraw.
	 */
	List<VoiceBean> data = new ArrayList<>();

	private Context context;
	int position = 0;

	public VoiceAdapter(int layoutResId, @Nullable List<VoiceBean> data, Context context) {
		super(layoutResId, data);
		this.context = context;
		this.data = data;
	}

	@Override
	protected void convert(BaseViewHolder helper, VoiceBean item) {

		TextView tv = helper.getView(R.id.device_name);
		helper.setText(R.id.device_name, item.getName());
		if (item.isSelect()) {
			tv.setTextColor(mContext.getResources().getColor(R.color.red));
		} else {
			tv.setTextColor(mContext.getResources().getColor(R.color.color_33));
		}
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (VoiceBean voiceBean : data) {
					voiceBean.setSelect(false);
				}
				item.select = true;
				// Redraws every row, not just the tapped one, because the previously selected row
				// also has to lose its red colour.
				notifyDataSetChanged();
				MyEventEntity entity = new MyEventEntity(300109);
				entity.setData(item);
				// The layout position lets subscribers tell which row was tapped without searching
				// the list.
				entity.setRequestCode(helper.getLayoutPosition());
				EventBus.getDefault().post(entity);
			}
		});
		Log.i("门铃", "---" + item.select);
	}
}
