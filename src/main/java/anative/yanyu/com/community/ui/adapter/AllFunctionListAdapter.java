/*
 * Binds each function-grid item to an icon and a title, choosing the icon from one of two fixed
 * tables by the item's flag and its baseIndex. The item is read from the list given to the
 * constructor at the holder's layout position, not from the convert argument.
 */
package anative.yanyu.com.community.ui.adapter;

import anative.yanyu.com.community.R;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.msdy.base.entity.BaseItemData;

import java.util.List;

public class AllFunctionListAdapter extends BaseQuickAdapter<BaseItemData, BaseViewHolder> {
    String deviceId;
    Context context;

    private List<BaseItemData> list;

    public AllFunctionListAdapter(int layoutResId, List<BaseItemData> data, String deviceId,Context context) {
        super(layoutResId, data);
        this.deviceId = deviceId;
        this.context = context;
        this.list = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BaseItemData item) {

        ImageView iv_kj = helper.getView(R.id.iv_logo);
        // Seventeen icons for items whose flag is not 1, indexed by baseIndex; resId1 below has
        // only three, so baseIndex must stay within 0–16 or 0–2 respectively, or the lookup throws
        // ArrayIndexOutOfBoundsException.
        int[] resId = new int[]{R.mipmap.ic_af_yckm, R.mipmap.ic_af_spck, R.mipmap.ic_af_jlck, R.mipmap.ic_af_sfzt, R.mipmap.ic_af_yhgl, R.mipmap.ic_af_zwgl, R.mipmap.ic_af_mjkgl, R.mipmap.ic_af_tsgl, R.mipmap.ic_af_kmfs, R.mipmap.ic_af_mlsz, R.mipmap.ic_af_zdhs, R.mipmap.ic_af_ewm, R.mipmap.ic_af_yyy, R.mipmap.ic_af_dzsz, R.mipmap.ic_af_yjjb, R.mipmap.ic_af_sbgm, R.mipmap.ic_af_sbxx};
        int[] resId1 = new int[]{R.mipmap.ic_af_yckm, R.mipmap.ic_ewm, R.mipmap.yaoyiyao};
        //根据条目的flag和序号设置图标
        int position = helper.getLayoutPosition();
        // Relies on list being the same list passed to super, so that the layout position points
        // at the row being bound.
        BaseItemData baseItemData = list.get(position);
        // For example, flag 1 with baseIndex 2 shows yaoyiyao, while flag 0 with baseIndex 2 shows
        // ic_af_jlck.
        if (baseItemData.getFlag() == 1) {  //表示为远程开门模块
            iv_kj.setImageResource(resId1[baseItemData.getBaseIndex()]);
        } else {    //表示为门禁模块
            iv_kj.setImageResource(resId[baseItemData.getBaseIndex()]);
        }
        helper.setText(R.id.tv_title, baseItemData.getBaseName());

    }

}
