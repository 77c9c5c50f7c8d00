/*
 * Edits the user's nickname. A save item in the toolbar menu reads the text field, rejects empty
 * input with a toast, and otherwise asks PersonMsgPresenter to update the user. When the presenter
 * reports success, the new name is written to preferences under MyContext.NickName and the screen
 * closes. success relies on editname having first been looked up in onOptionsItemSelected.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.ui.uiPresent.PersonMsgPresenter;
import anative.yanyu.com.community.ui.view.PersomMsgView;
import anative.yanyu.com.community.widget.ToastUtil;

import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;

@YContentView(R.layout.activity_changename)
public class ChangeNameActivity extends BaseActivity<PersonMsgPresenter> implements PersomMsgView {

    private TextView mToolbarTitle;
    Menu menu;
    protected EditText editname;//昵称

    @Override
    protected PersonMsgPresenter createPresenter() {
        return new PersonMsgPresenter();
    }

    @Override
    protected void initView() {
        mToolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        mToolbarTitle.setText("ffff");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        this.menu = menu;
        // Item id 2 is the value onOptionsItemSelected matches to recognise the save tap.
        MenuItem saveItem = menu.add(0, 2, 0, getString(R.string.menu_save));
        saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2) {
            if (!TextUtils.isEmpty(item.getTitle())) {
                // The field is looked up here rather than in initView, so success can only follow
                // a save tap.
                editname = (EditText) findViewById(R.id.editname);
                if (TextUtils.isEmpty(editname.getText().toString())) {
                    ToastUtil.showShortToast("请输入修改昵称");
                } else {
                    // Only the nickname is filled in; the other three arguments are passed as
                    // empty strings.
                    mPresenter.upDateUser(editname.getText().toString(),"","","");
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void success() {
        String name=editname.getText().toString();
        // The name is read from the field again, so the stored value is whatever the field holds
        // when the presenter answers.
        X.prefer().setString(MyContext.NickName,name);
        finish();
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
}
