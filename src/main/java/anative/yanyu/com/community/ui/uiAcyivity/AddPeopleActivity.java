/*
 * Lets the user grant a set of permissions on a device. It reads a DeviceBean from the intent and
 * lists seven named permissions in an XRecyclerView through AddPeopleHolder. On submit it sends
 * the device id, name, note and chosen permission ids to AddPeoplePresenter.addPermision. The
 * chosen ids are not read from the list at tap time. They are gathered into permisionId whenever
 * an EventBus event of type 300104 arrives, so the ids sent reflect the list as of the last such
 * event. The activity registers with EventBus in onCreate and unregisters in onDestroy, and
 * success closes the screen.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.DeviceBean;
import anative.yanyu.com.community.entity.Permision;
import anative.yanyu.com.community.ui.main.security.holder.AddPeopleHolder;
import anative.yanyu.com.community.ui.uiPresent.AddPeoplePresenter;
import anative.yanyu.com.community.ui.view.AddPeopleView;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cqyanyu.mvpframework.event.MyEventEntity;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.ClearEditText;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;
import com.msdy.base.base.BaseActivity;
import com.msdy.base.utils.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加或修改授权
 */
@YContentView(R.layout.activity_addpeople)
public class AddPeopleActivity extends BaseActivity<AddPeoplePresenter> implements AddPeopleView,View.OnClickListener {


    protected ClearEditText editName;
    protected ClearEditText editBeizhu;
    protected LinearLayout llType;
    protected ImageView ivOpendoor;
    protected ImageView ivDoorbell;
    protected ImageView ivHistory;
    protected ImageView ivTishi;
    protected ImageView ivDianliang;
    protected ImageView ivPolice;
    protected ImageView ivChaixie;
    protected Button btSub;
    protected View viewLine;
    protected XRecyclerView xRecyclerView;
    /**
     * Must be put in the starting intent under "DeviceBean"; if it is missing, bean is null and
     * the submit tap throws on getId.
     */
    DeviceBean bean;

    /**
     * initData gives these names 1-based ids by position: the first entry gets id 1 and the
     * seventh gets id 7.
     */
    String[]permision={"开门权限","门铃提示","历史记录","开门提示","电量提示","入侵报警","拆卸报警"};
    List<Permision>permisionList=new ArrayList<>();
    /**
     * Holds the selected ids as a comma-terminated list such as "1,3,". It stays empty until a
     * 300104 event reports a selection.
     */
    String permisionId="";


    @Override
    public void success() {
             // The presenter reports success, and the screen closes without clearing any state.
             finish();
    }

    @Override
    protected AddPeoplePresenter createPresenter() {
        return new AddPeoplePresenter();
    }

    @Override
    protected void initView() {
        bean= (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        editName = (ClearEditText) findViewById(R.id.edit_name);
        editBeizhu = (ClearEditText) findViewById(R.id.edit_beizhu);
        llType = (LinearLayout) findViewById(R.id.ll_type);
        ivOpendoor = (ImageView) findViewById(R.id.iv_opendoor);
        ivDoorbell = (ImageView) findViewById(R.id.iv_doorbell);
        ivHistory = (ImageView) findViewById(R.id.iv_history);
        ivTishi = (ImageView) findViewById(R.id.iv_tishi);
        ivDianliang = (ImageView) findViewById(R.id.iv_dianliang);
        ivPolice = (ImageView) findViewById(R.id.iv_police);
        ivChaixie = (ImageView) findViewById(R.id.iv_chaixie);
        btSub = (Button) findViewById(R.id.bt_sub);
        viewLine = findViewById(R.id.view_line);
        xRecyclerView = (XRecyclerView)findViewById(R.id.xRecyclerView);
        btSub.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // Binds the holder first, then sets the layout manager, then tells the adapter it is
        // attached, so rows exist before initData fills group 0.
        xRecyclerView.getAdapter().bindHolder(new AddPeopleHolder(xRecyclerView));
        xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());

    }

    @Override
    protected void initData() {
        // With seven names, the loop adds Permision(name, 1) through Permision(name, 7) in array
        // order.
        for (int i = 0; i <permision.length ; i++) {
            permisionList.add(new Permision(permision[i], i+1));
        }
        // The data goes into group 0, which the EventBus handler reads back to find the
        // selections.
        xRecyclerView.getAdapter().setData(0,permisionList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_sub:
                // With no selection, null is sent for the ids. Otherwise "1,3," is sent as "1,3".
                if (permisionId.length()==0){
                    mPresenter.addPermision(bean.getId()+"",editName.getText().toString(),editBeizhu.getText().toString(),null);
                }else { // 去掉末尾的逗号
                    mPresenter.addPermision(bean.getId()+"",editName.getText().toString(),editBeizhu.getText().toString(),permisionId.substring(0,permisionId.length()-1));
                }

                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // greenrobot EventBus throws if the same subscriber registers twice, so the check keeps a
        // repeated onCreate from failing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread because it reads the adapter's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity eventEntity) {
         switch (eventEntity.getType()){
             case 300104:
                 //获取已选权限
                 String ids="";
                       List<Permision>listId=xRecyclerView.getAdapter().getData(0);
                        // An empty or null group 0 leaves permisionId at its previous value
                        // instead of clearing it.
                        if (!EmptyUtils.isEmpty(listId)){
                            for (Permision permision:listId){
                                if (permision.isBaseSelect() == true){
                                    ids+=permision.getId()+",";
                                }
                            }
                            permisionId=ids;
                        }

                 break;
         }
    }
}
