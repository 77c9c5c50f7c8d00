/*
 * Loads the community's areas on start, lets the user flip the kind and choose an area from a
 * popup, checks the input, then hands a form map to the presenter. success() closes the screen.
 * The areas list and selectArea are shared by the load callback and the click handler.
 * selectArea's base index is a position in areas, so both must come from the same list.
 */
package anative.yanyu.com.community.ui.complaint;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.AreaBean;
import anative.yanyu.com.community.popup.SelectDefaultTypePopup;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;
import com.msdy.base.entity.BaseItemData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Complaint or suggestion for an area of the chosen community (MyContext.orgID): tv_type switches
 * between the two (cp_type "1"/"2"), tv_area picks another area than the first, tv_submit sends it.
 */
@YContentView(R.layout.activity_complaint)
public class ComplaintActivity extends BaseActivity<ComplaintPresenter> implements ComplaintView {

    protected TextView tvType;
    protected TextView tvArea;
    protected EditText etContent;
    /**
     * Starts as "1", which matches the 投诉 label; each tv_type tap flips it between "1" and "2".
     */
    private String cpType = "1";
    /**
     * Empty until getArea delivers a non-empty list; while it is empty, the area popup does not
     * open.
     */
    private List<AreaBean> areas = new ArrayList<>();
    /**
     * Null until getArea picks the first area or the popup reports a choice; submit refuses to
     * send while it is null.
     */
    private BaseItemData selectArea;

    @Override
    protected ComplaintPresenter createPresenter() {
        return new ComplaintPresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvArea = (TextView) findViewById(R.id.tv_area);
        etContent = (EditText) findViewById(R.id.et_content);
    }

    @Override
    protected void initListener() {
        tvType.setOnClickListener(this);
        tvArea.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Map<String, String> map = new HashMap<>();
        // The same stored community id is sent again with the complaint.
        map.put("orgID", X.prefer().getString(MyContext.orgID));
        mPresenter.area(map);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_type) {
            cpType = "1".equals(cpType) ? "2" : "1";
            tvType.setText("1".equals(cpType) ? "投诉" : "建议");
        } else if (v.getId() == R.id.tv_area) {
            if (areas.isEmpty()) {
                XToastUtil.showToast("暂无可选择的区域");
                return;
            }
            List<BaseItemData> items = new ArrayList<>();
            // Index i becomes the item's base index, so the item the popup returns maps back to
            // areas.get(i) on submit.
            for (int i = 0; i < areas.size(); i++) {
                items.add(new BaseItemData(areas.get(i).getName(), i));
            }
            new SelectDefaultTypePopup(mContext, new SelectDefaultTypePopup.Listener() {
                @Override
                public void callBack(BaseItemData data) {
                    selectArea = data;
                    tvArea.setText(data.getBaseName());
                }
            }).setDataList(items, selectArea).showSelect(v);
        } else if (v.getId() == R.id.tv_submit) {
            if (selectArea == null) {
                XToastUtil.showToast("请选择区域");
                return;
            }
            // Text made only of whitespace counts as empty, and the trimmed text is what gets
            // sent.
            if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                XToastUtil.showToast("内容不能为空");
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("cp_type", cpType);
            map.put("orgID", X.prefer().getString(MyContext.orgID));
            // Example: choosing the third area gives base index 2, so areaID is
            // areas.get(2).getId().
            map.put("areaID", areas.get(selectArea.getBaseIndex()).getId());
            map.put("content", etContent.getText().toString().trim());
            mPresenter.subComplaint(map);
        }
    }

    @Override
    public void success() {
        // Once the complaint is accepted, the screen closes and the same text cannot be sent again
        // from it.
        finish();
    }

    @Override
    public void getArea(List<AreaBean> list) {
        // The first area is chosen until another is picked.
        if (list != null && list.size() > 0) {
            // A null or empty reply keeps the earlier areas and selection, so submit stays blocked
            // if no area was ever loaded.
            areas = list;
            selectArea = new BaseItemData(list.get(0).getName(), 0);
            tvArea.setText(selectArea.getBaseName());
        }
    }
}
