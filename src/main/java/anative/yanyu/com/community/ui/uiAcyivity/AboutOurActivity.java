/*
 * Shows an about screen with four rows: help, advice, version and ll_offnet. initView binds each
 * row to this activity, and onClick starts the matching activity by view id. The class implements
 * PersomMsgView only with empty callbacks.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.ui.uiPresent.PersonMsgPresenter;
import anative.yanyu.com.community.ui.view.PersomMsgView;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;

/**
 * 介绍
 */
@YContentView(R.layout.activiyt_about)
public class AboutOurActivity extends BaseActivity<PersonMsgPresenter> implements PersomMsgView,View.OnClickListener{


    private LinearLayout ll_help;
    private LinearLayout ll_advice;
    private LinearLayout ll_verson;
    protected LinearLayout llOffnet;

    @Override
    protected PersonMsgPresenter createPresenter() {
        // No presenter is supplied, and nothing in this class calls one.
        return null;
    }

    @Override
    protected void initView() {
        ll_help = (LinearLayout)findViewById(R.id.ll_help);
        ll_help.setOnClickListener(this);
        ll_advice = (LinearLayout)findViewById(R.id.ll_advice);
        ll_advice.setOnClickListener(this);
        ll_verson = (LinearLayout)findViewById(R.id.ll_verson);
        ll_verson.setOnClickListener(this);
        // toolbar is not declared here; it is a field inherited from BaseActivity and is assigned
        // so the base class can use it.
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        // ll_offnet is a protected field, unlike the three private rows, but is wired the same
        // way.
        llOffnet = (LinearLayout)findViewById(R.id.ll_offnet);
        llOffnet.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Empty PersomMsgView callbacks exist only because the interface requires them.
     */
    @Override
    public void success() {

    }

    @Override
    public void failed() {

    }

    @Override
    public void headSuccess(String headUrl) {

    }

    @Override
    public void loginOut(String msg, boolean isLoginOut) {

    }

    @Override
    public void logoutFailed() {

    }

    @Override
    public void onClick(View v) {
        // For example, tapping ll_advice starts AdviceActivoty2. A click from any id not listed
        // does nothing.
        switch (v.getId()){
            case R.id.ll_help:
                startActivity(new Intent(this,HelpActivity.class));
                break;
            case R.id.ll_advice:
                startActivity(new Intent(this,AdviceActivoty2.class));
                break;
            case R.id.ll_verson:
                startActivity(new Intent(this,VersionActivity.class));
                break;
            case R.id.ll_offnet:
                startActivity(new Intent(this,GuangWangActivity.class));
                break;
        }
    }
}
