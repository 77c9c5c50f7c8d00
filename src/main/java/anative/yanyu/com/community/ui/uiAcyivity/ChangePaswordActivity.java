/*
 * Submits a new password through ChangenPswdPresenter and closes the screen on success. The "type"
 * extra picks the path. "0", which ForgetActivity sends after code verification, calls
 * forgetChange with the text_name field only. Any other value calls change with both fields.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.ui.uiPresent.ChangenPswdPresenter;
import anative.yanyu.com.community.ui.view.ChangePswdView;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;

@YContentView(R.layout.activiyt_changepassword)
public class ChangePaswordActivity extends BaseActivity<ChangenPswdPresenter> implements ChangePswdView , View.OnClickListener{

    protected EditText edPwd;
    protected EditText textName;
    protected Button btLogin;
    String type;
    @Override
    protected ChangenPswdPresenter createPresenter() {
        return new ChangenPswdPresenter();
    }

    @Override
    protected void initView() {
        // Read once here. onClick compares it with "0", so callers must always pass this extra.
        type = getIntent().getStringExtra("type");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        edPwd = (EditText) findViewById(R.id.ed_pwd);
        textName = (EditText) findViewById(R.id.text_name);
        btLogin = (Button) findViewById(R.id.bt_login);
        btLogin.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.bt_login){
            if(type.equals("0")){
                // In this path the ed_pwd field is not sent.
                mPresenter.forgetChange("0",textName.getText().toString());
            }else{
                mPresenter.change(edPwd.getText().toString(),textName.getText().toString());
            }
        }
    }

    @Override
    public void success() {
        finish();
    }
}
