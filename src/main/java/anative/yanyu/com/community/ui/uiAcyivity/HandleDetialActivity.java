/*
 * Shows one reported event, passed in as the "EventHandleBean" extra, and lets the logged-in user
 * act on it. The "eventType" extra decides which buttons appear. Each button calls doHandleByType
 * with the event id, the user's uid and an action code. The third code is sent only after text is
 * entered in HandleDialog. When the presenter reports success, an EventBus HandleEvent is posted
 * for some codes, and the screen closes in every case.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.EventHandleBean;
import anative.yanyu.com.community.entity.UserInfoEntity;
import anative.yanyu.com.community.event.HandleEvent;
import anative.yanyu.com.community.ui.dialog.HandleDialog;
import anative.yanyu.com.community.ui.uiPresent.HandleDetialPresenter;
import anative.yanyu.com.community.ui.view.HandleDetialView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

@YContentView(R.layout.activity_handel_detial)
public class HandleDetialActivity extends BaseActivity<HandleDetialPresenter> implements HandleDetialView, View.OnClickListener {


    protected TextView type;
    protected LinearLayout llAdvice;
    protected TextView degree;
    protected LinearLayout llHelp;
    protected TextView name;
    protected LinearLayout llVerson;
    protected TextView phone;
    protected TextView address;
    protected TextView shuoming2;
    private TextView importance;
    /**
     * Screen mode from the intent. "1" shows mRepatriationTv and mAcceptTv, "2" shows
     * mEventHandleTv, and any other value hides all three.
     */
    private String eventType;
    private EventHandleBean bean;
    private TextView mRepatriationTv;
    private TextView mAcceptTv;
    private TextView mEventHandleTv;

    @Override
    protected HandleDetialPresenter createPresenter() {
        return new HandleDetialPresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        type = (TextView) findViewById(R.id.type);
        llAdvice = (LinearLayout) findViewById(R.id.ll_advice);
        degree = (TextView) findViewById(R.id.degree);
        llHelp = (LinearLayout) findViewById(R.id.ll_help);
        name = (TextView) findViewById(R.id.name);
        llVerson = (LinearLayout) findViewById(R.id.ll_verson);
        phone = (TextView) findViewById(R.id.phone);
        address = (TextView) findViewById(R.id.address);
        shuoming2 = (TextView) findViewById(R.id.shuoming2);
        importance = (TextView) findViewById(R.id.importance);
        mRepatriationTv = (TextView) findViewById(R.id.mRepatriationTv);
        mAcceptTv = (TextView) findViewById(R.id.mAcceptTv);
        mEventHandleTv = (TextView) findViewById(R.id.mEventHandleTv);
        bean = (EventHandleBean) getIntent().getSerializableExtra("EventHandleBean");
        eventType = getIntent().getStringExtra("eventType");
        // equals is called on the literal, so a missing extra simply hides the buttons.
        mRepatriationTv.setVisibility("1".equals(eventType)?View.VISIBLE:View.GONE);
        mAcceptTv.setVisibility("1".equals(eventType)?View.VISIBLE:View.GONE);
        mEventHandleTv.setVisibility("2".equals(eventType)?View.VISIBLE:View.GONE);
        mRepatriationTv.setOnClickListener(this);
        mAcceptTv.setOnClickListener(this);
        mEventHandleTv.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // bean is read from the intent in initView and must be non-null by this point.
        type.setText(bean.getTypeStr());
        importance.setText(bean.getUrgentStr());
        name.setText(bean.getLinkman());
        phone.setText(bean.getLinkphone());
        // Area and house are joined by one space; for example, "North" and "12" show "North 12".
        address.setText(bean.getAreaName() + " "+bean.getHouseName());
        shuoming2.setText(bean.getContent());
    }

    @Override
    public void success(String tpye) {
        // Maps the action code to the event posted. "2" posts HandleEvent(1), "3" posts
        // HandleEvent(2), and "1" or any other value posts nothing before closing.
        if ("2".equals(tpye)){
            EventBus.getDefault().post(new HandleEvent(1));
        }else if ("3".equals(tpye)){
            EventBus.getDefault().post(new HandleEvent(2));
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Read on every click. The uid tells the presenter who is acting on the event.
        final UserInfoEntity userInfo = (UserInfoEntity) X.user().getUserInfo();
        switch (v.getId()) {
            case R.id.mRepatriationTv:
                // Action code "1", sent with empty notes.
                mPresenter.doHandleByType(bean.getId()+"",userInfo.getUid(),"1","");
                break;
            case R.id.mAcceptTv:
                // Action code "2", sent with empty notes.
                mPresenter.doHandleByType(bean.getId()+"",userInfo.getUid(),"2","");
                break;
            case R.id.mEventHandleTv:
                // Code "3" is sent only from the dialog's callback, once the user confirms the
                // notes.
                HandleDialog handleDialog = new HandleDialog(mContext);
                handleDialog.setDialogOnListener(new HandleDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, Context context, View view, String notes) {
                        // notes is the text entered in the dialog. It is sent as the fourth
                        // argument.
                        mPresenter.doHandleByType(bean.getId()+"",userInfo.getUid(),"3",notes);
                    }
                });

                handleDialog.show();
                break;
        }
    }
}
