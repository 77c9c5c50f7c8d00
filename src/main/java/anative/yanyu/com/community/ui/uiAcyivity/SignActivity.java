/*
 * Lets the user edit the signature kept in preferences under MyContext.sigName. initData fills the
 * field from that key, and the save item in the toolbar sends the trimmed text through
 * SignPresenter.upDateUser. The presenter answers through success(), which writes the text back to
 * the same key and closes the screen.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.ui.uiPresent.SignPresenter;
import anative.yanyu.com.community.ui.view.SignView;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;

/**
 * 个性签名: edits the signature, opened from PersonMsgActivity. Only the signature is sent; the
 * stored copy changes once the server accepts it.
 */
@YContentView(R.layout.activity_sign)
public class SignActivity extends BaseActivity<SignPresenter> implements SignView {

    protected EditText editSign;

    @Override
    protected SignPresenter createPresenter() {
        return new SignPresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        editSign = (EditText) findViewById(R.id.edit_sign);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        setTitle(R.string.person_sign);
        editSign.setText(X.prefer().getString(MyContext.sigName));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 2 must match the check in onOptionsItemSelected; the item is shown as an action
        // when there is room.
        menu.add(0, 2, 0, getString(R.string.person_save)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2) {
            String sign = editSign.getText().toString().trim();
            // Trimming first means a field of only spaces counts as empty, so the hint is shown
            // instead of a request.
            if (TextUtils.isEmpty(sign)) {
                XToastUtil.showToast(getString(R.string.person_sign_hint));
            } else {
                // The signature goes in the second argument; the other three are passed as empty
                // strings.
                mPresenter.upDateUser("", sign, "", "");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void success() {
        // Reads the field again, so it stores what the field holds when the reply arrives, trimmed
        // the same way as the sent text.
        X.prefer().setString(MyContext.sigName, editSign.getText().toString().trim());
        finish();
    }
}
