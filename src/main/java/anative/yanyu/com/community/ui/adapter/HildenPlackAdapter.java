/*
 * Lists FingerBean items, showing each one as the label "设备名称：" followed by its key nickname.
 */
package anative.yanyu.com.community.ui.adapter;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.FingerBean;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HildenPlackAdapter extends BaseQuickAdapter<FingerBean,BaseViewHolder> {

    private Context context;

    /**
     * The data list may be null, as the annotation allows; it is handed straight to the base
     * adapter.
     */
    public HildenPlackAdapter(int layoutResId, @Nullable List<FingerBean> data,Context context) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FingerBean item) {
        // A null nickname is joined as the text "null" by string concatenation.
        helper.setText(R.id.device_name,"设备名称："+item.getKeyNick());
    }
}
