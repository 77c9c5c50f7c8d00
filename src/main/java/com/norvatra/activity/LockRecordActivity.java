/*
 * Lists the lock cloud's call records for the signed-in account as plain text rows. initView
 * attaches an ArrayAdapter and an empty view. initData then requests the logs with the user id and
 * token from Constant, and adds one row per log when the reply passes its check.
 */
package com.norvatra.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jwl.android.jwlandroidlib.ResponseBean.ResponseIncallLogBean;
import com.jwl.android.jwlandroidlib.use.HttpManager;
import com.norvatra.Constant;
import com.norvatra.HttpDataCallBackAdapter;
import com.norvatra.base.BaseActivity;
import com.norvatra.base.BasePresenter;

import net.merise.lock.R;

/**
 * Call records of the account's locks, as the lock cloud keeps them, newest first: the lock's
 * name, the time and how the call ended.
 */
public class LockRecordActivity extends BaseActivity<BasePresenter> {

    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.lock_record;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        ListView listView = (ListView) findViewById(R.id.list_record);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // The empty view shows whenever the adapter holds no rows, including while the request is
        // still running.
        listView.setEmptyView(findViewById(R.id.text_empty));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        mTextTitle.setText(R.string.lock_record_title);
        HttpManager.getInstance(this).getIncallLogs(Constant.getUser().getId(), Constant.getToken(),
                new HttpDataCallBackAdapter<ResponseIncallLogBean>() {
                    @Override
                    public void httpDateCallback(ResponseIncallLogBean bean) {
                        // Rows are added only when Constant.isTokenOut(bean) returns true and the
                        // response code is 200; any other reply leaves the list as it was.
                        if (!Constant.isTokenOut(bean) || bean.getResponse().getCode() != 200) {
                            return;
                        }
                        for (ResponseIncallLogBean.Data.IncallLog log : bean.getData().getIncallLogs()) {
                            // Each row is the lock name, date and result, joined by two spaces;
                            // rows are appended and never cleared here.
                            adapter.add(log.getDeviceName() + "  " + log.getLogDate() + "  " + log.getResult());
                        }
                    }
                });
    }
}
