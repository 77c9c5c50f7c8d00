/*
 * Lets the user edit a device's address fields. It reads a DeviceBean from the intent and gathers
 * four text fields. On the bt_login tap it requires only the first field, editSn, to be non-empty.
 * It then passes all four texts and the device id to AddressPresenter.setAddress.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.DeviceBean;
import anative.yanyu.com.community.entity.DeviceBean2;
import anative.yanyu.com.community.ui.uiPresent.AddressPresenter;
import anative.yanyu.com.community.ui.view.AddressView;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.ClearEditText;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改设备地址
 */
@YContentView(R.layout.addrset)
public class AddressSetActivity extends BaseActivity<AddressPresenter> implements AddressView, View.OnClickListener {

    protected ClearEditText editSn;
    protected ClearEditText editDoorAddr;
    protected ClearEditText editCizhaunAddr;
    protected ClearEditText editDoorsouAddr;
    protected Button btLogin;
    /**
     * Taken from the intent extra "DeviceBean"; the submit tap calls getId on it, so the starting
     * screen must supply it.
     */
    DeviceBean bean;
    List<DeviceBean2> list=new ArrayList<>();

    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenter();
    }

    @Override
    protected void initView() {
        bean= (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        editSn = (ClearEditText) findViewById(R.id.edit_sn);
        editDoorAddr = (ClearEditText) findViewById(R.id.edit_door_addr);
        editCizhaunAddr = (ClearEditText) findViewById(R.id.edit_cizhaun_addr);
        editDoorsouAddr = (ClearEditText) findViewById(R.id.edit_doorsou_addr);
        btLogin = (Button) findViewById(R.id.bt_login);
        btLogin.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_login:
                // Only editSn is required; the other three fields may be sent as empty strings.
                if (TextUtils.isEmpty(editSn.getText().toString())){
                   XToastUtil.showToast("请输入设备地址");
                     return;
                }
                // The order is positional: editSn, door address, cizhaun address, doorsou address,
                // then the device id, turned into text with +"" (id 12 becomes "12").
                mPresenter.setAddress(editSn.getText().toString(),editDoorAddr.getText().toString(),editCizhaunAddr.getText().toString(),editDoorsouAddr.getText().toString(),bean.getId()+"");
                break;
        }
    }
}
