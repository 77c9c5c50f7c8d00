/*
 * Reads a serial number and a name, checks both, and sends them to ApenDorPresenter.openDor as a
 * map. The presenter's success callback closes the screen.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.ui.uiPresent.ApenDorPresenter;
import anative.yanyu.com.community.ui.view.OpenDorView;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加设备 (标准版): activates a door device by its serial number and gives it a name.
 */
@YContentView(R.layout.activity_open_dor)
public class OpenDorActivity extends BaseActivity<ApenDorPresenter> implements OpenDorView {

    protected EditText editSn;
    protected EditText editName;
    protected Button btSubmit;

    @Override
    protected ApenDorPresenter createPresenter() {
        return new ApenDorPresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        editSn = (EditText) findViewById(R.id.edit_device_sn);
        editName = (EditText) findViewById(R.id.edit_device_name);
        btSubmit = (Button) findViewById(R.id.bt_activate);
    }

    @Override
    protected void initListener() {
        btSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle(R.string.title_open_dor);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_activate) {
            String sn = editSn.getText().toString().trim();
            String name = editName.getText().toString().trim();
            // The serial number is checked first, so with both fields empty only its toast is
            // shown.
            if (TextUtils.isEmpty(sn)) {
                XToastUtil.showToast("请输入设备序列号");
                return;
            }
            if (TextUtils.isEmpty(name)) {
                XToastUtil.showToast("请输入设备名称");
                return;
            }
            // The map keys "sn" and "name" are what the presenter receives. Both values are
            // trimmed and non-empty.
            Map<String, String> params = new HashMap<>();
            params.put("sn", sn);
            params.put("name", name);
            mPresenter.openDor(params);
        }
    }

    @Override
    public void success() {
        // Closes only when the presenter reports success. Otherwise the screen stays open with
        // what was typed.
        finish();
    }
}
