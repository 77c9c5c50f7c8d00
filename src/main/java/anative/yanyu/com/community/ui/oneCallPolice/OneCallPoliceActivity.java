/*
 * Screen with one text field and a submit button. Submit sends the stored community id and the
 * trimmed text to the presenter, and success() closes the screen. The screen does no check of its
 * own, so empty text is passed on as it is.
 */
package anative.yanyu.com.community.ui.oneCallPolice;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;

import android.view.View;
import android.widget.EditText;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;

/**
 * One-call alarm: sends the typed content to the chosen community (MyContext.orgID) and closes
 * once the server takes it.
 */
@YContentView(R.layout.activity_one_call_police)
public class OneCallPoliceActivity extends BaseActivity<OneCallPolicePresenter> implements OneCallPoliceView {

    protected EditText etContent;

    @Override
    protected OneCallPolicePresenter createPresenter() {
        return new OneCallPolicePresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        etContent = (EditText) findViewById(R.id.et_content);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    /**
     * Nothing is loaded at start; the screen acts only on submit.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            // The text is trimmed, so spaces around it are not sent.
            mPresenter.takePolice(X.prefer().getString(MyContext.orgID), etContent.getText().toString().trim());
        }
    }

    @Override
    public void success() {
        // Closing on success stops the same alarm from being sent again from this screen.
        finish();
    }
}
