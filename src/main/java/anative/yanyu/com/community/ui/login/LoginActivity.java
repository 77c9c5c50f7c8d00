/*
 * Hosts a two-page pager with LoginFragment at index 0 and RegisterFragment at index 1.
 * change(index) keeps the arrow indicators, the current page and the title in step. It is called
 * from initListener, so it relies on the views bound in initView. The activity subscribes to
 * MyEventEntity on EventBus between onCreate and onDestroy. It also offers a dialog that sets the
 * local server address, and an options item that opens a language picker and retitles the first
 * menu item.
 */
package anative.yanyu.com.community.ui.login;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.ui.login.login.LoginFragment;
import anative.yanyu.com.community.ui.login.popup.SelectLanguageTypePopup;
import anative.yanyu.com.community.ui.login.register.RegisterFragment;
import anative.yanyu.com.community.widget.CreateUserDialog;
import anative.yanyu.com.community.widget.JPushInterfaceUtils;
import anative.yanyu.com.community.widget.MyViewPager;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cqyanyu.mvpframework.adapter.TabFragmentPagerAdapter;
import com.cqyanyu.mvpframework.event.MyEventEntity;
import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;
import com.msdy.base.utils.ViewSizeUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, View.OnClickListener {
    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    protected ImageView ivBg;
    protected ImageView ivLogo;
    protected LinearLayout llBg;
    protected LinearLayout llLogin;
    protected ImageView ivJtLogin;
    protected LinearLayout llRegister;
    protected ImageView ivJtRegister;
    protected MyViewPager mViewPager;
    private ArrayList<String> tabTitle = new ArrayList<>();

    @Override
    protected void initView() {
        // toolbar is not declared in this class, so this assigns a field inherited from
        // BaseActivity.
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        ivBg = findViewById(R.id.iv_bg);
        llBg = findViewById(R.id.ll_bg);
        ivLogo = findViewById(R.id.iv_logo);
        llLogin = findViewById(R.id.ll_login);
        llLogin.setOnClickListener(this);
        llRegister = findViewById(R.id.ll_register);
        llRegister.setOnClickListener(this);
        mViewPager = findViewById(R.id.mViewPager);
        ivJtLogin = findViewById(R.id.iv_jt_login);
        ivJtRegister = findViewById(R.id.iv_jt_register);

    }


    CreateUserDialog createUserDialog;

    /**
     * Each call builds a new dialog and replaces the field, so the save listener always reads the
     * text of the most recently shown dialog.
     */
    public void showEditDialog(View view) {

        createUserDialog=new CreateUserDialog(this, R.style.dialog, onClickListener,0);
        createUserDialog.show();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // On save, the trimmed input is written as-is to the static BaseApi.LOCAL_SERVER_URL,
            // so it applies to every later request that reads that field for the rest of the
            // process. Empty input is written too.
            if(v.getId() == R.id.btn_save_pop){
                String name = createUserDialog.text_name.getText().toString().trim();


                XToastUtil.showToast(name);
                BaseApi.LOCAL_SERVER_URL = name;
                Log.i("服务","--"+ name );
                createUserDialog.dismiss();
            }


        }
    };

    @Override
    protected void initListener() {
        ViewSizeUtils.resetSize(mContext, ivBg, 0, 564, 1128);
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new LoginFragment());
        list.add(new RegisterFragment());

        // One empty title per fragment. The adapter receives the two lists side by side, so they
        // must stay the same length.
        tabTitle.add("");
        tabTitle.add("");

        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getFragmentManager(), list, tabTitle);
        mViewPager.setAdapter(adapter);
        // A limit of 2 with only two pages keeps both fragments retained while switching between
        // them.
        mViewPager.setOffscreenPageLimit(2);//设置预加载视图


        // The login page is selected first.
        change(0);
    }

    @Override
    protected void initData() {
        JPushInterfaceUtils.stopPush(mContext);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_login) {
            change(0);
        } else if (v.getId() == R.id.ll_register) {
            change(1);
        }
    }

    /**
     * Index 0 shows the login arrow, page and title, and index 1 the register ones. Any other
     * index changes nothing. Passing false to setCurrentItem jumps without the scroll animation.
     */
    private void change(int index) {
        switch (index) {
            case 0:
                ivJtLogin.setVisibility(View.VISIBLE);
                ivJtRegister.setVisibility(View.INVISIBLE);
                mViewPager.setCurrentItem(0, false);
                setTitle(R.string.title_login);
                break;
            case 1:
                ivJtLogin.setVisibility(View.INVISIBLE);
                ivJtRegister.setVisibility(View.VISIBLE);
                mViewPager.setCurrentItem(1, false);
                setTitle(R.string.title_register);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids EventBus throwing when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers events on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {

    }

    long mLastTime = 0;
    long mCurTime = 0;

    private Menu menu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // The menu is kept so the language callback can retitle its first item later. Returning
        // true lets the menu be shown.
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the item with id 2 and a non-empty title opens the picker. Callback type 1 sets the
        // first item to the Chinese label and type 2 to the English one, while other types change
        // nothing.
        if (item.getItemId() == 2 && !TextUtils.isEmpty(item.getTitle())) {
            SelectLanguageTypePopup popup = new SelectLanguageTypePopup(mContext, new SelectLanguageTypePopup.Listener() {
                @Override
                public void callBack(int type) {
                    switch (type) {
                        case 1:
                            menu.getItem(0).setTitle(R.string.menu_chinese);
                            break;
                        case 2:
                            menu.getItem(0).setTitle(R.string.menu_english);
                            break;
                    }
                }
            });
            popup.showSelect(mViewPager);
        }
        // The superclass result is returned for every item, including the one that opened the
        // popup.
        return super.onOptionsItemSelected(item);
    }

}
