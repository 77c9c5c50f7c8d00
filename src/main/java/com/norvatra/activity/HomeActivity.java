/*
 * Main screen after login. A bottom navigation bar swaps the content area between a lock fragment
 * and a person fragment. Each fragment is created on first use and reused after that. initData
 * starts DoorService only when push has a registration id. The back key exits only when pressed
 * twice within 2 seconds, and the exit ends the whole process.
 */
package com.norvatra.activity;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.norvatra.base.BaseActivity;
import com.norvatra.fragment.HomeFragment;
import com.norvatra.fragment.LockFragment;
import com.norvatra.fragment.PersonFragment;
import com.norvatra.fragment.RecodeFragment;
import com.norvatra.presenter.HomePresenter;
import com.norvatra.service.DoorService;
import com.norvatra.view.HomeView;

import net.merise.lock.R;

public class HomeActivity extends BaseActivity<HomePresenter> implements HomeView, BottomNavigationView.OnNavigationItemSelectedListener {

    protected ViewGroup viewContent;
    protected BottomNavigationView bottomNavigationBarContainer;

    protected FragmentManager fragmentManager;
    protected HomeFragment homeFragment;
    protected RecodeFragment recodeFragment;
    protected PersonFragment personFragment;
    protected LockFragment lockFragment;
    protected FragmentTransaction fragmentTransaction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected HomePresenter getPresenter() {
        return new HomePresenter();
    }

    @Override
    protected void initView() {
        viewContent = (ViewGroup) findViewById(R.id.view_content);
        bottomNavigationBarContainer = (BottomNavigationView) findViewById(R.id.bottom_navigation_bar_container);
        bottomNavigationBarContainer.getMenu().performIdentifierAction(R.id.action_home, 0);
        fragmentManager = getSupportFragmentManager();
        // Shows lockFragment straight away, so the content area is filled before any navigation
        // item is picked.
        fragmentTransaction = fragmentManager.beginTransaction();
        lockFragment = new LockFragment();
        fragmentTransaction.replace(R.id.view_content, lockFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initListener() {
        bottomNavigationBarContainer.setOnNavigationItemSelectedListener(this);
    }

    @Override
    protected void initData() {
        // Starts DoorService only when push registration has produced a non-empty id, as a
        // foreground service on Android 8.0 and later.
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(this))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.startForegroundService(new Intent(this, DoorService.class));
            } else {
                startService(new Intent(this, DoorService.class));
            }
        }
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_home) {
            // The fragment is kept in a field and reused, but each switch still runs a new replace
            // transaction, which removes the fragment that was shown.
            if (lockFragment == null) {
                lockFragment = new LockFragment();
            }
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.view_content, lockFragment);
            fragmentTransaction.commit();
            return true;
        } else if (itemId == R.id.action_mine) {
            if (personFragment == null) {
                personFragment = new PersonFragment();
            }
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.view_content, personFragment);
            fragmentTransaction.commit();
            return true;
        }
        // Returning false for any other item leaves the bottom bar's current selection unchanged.
        return false;
    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and only shows the
     * toast.
     */
    private long exitTime = 0;
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // A press within 2000 ms of the previous one exits. For example, presses at t and t+1500
        // exit, while a press at t+2500 shows the toast again and resets the time.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // After finish, System.exit(0) ends the whole process rather than only this screen.
            System.exit(0);
        }
    }
}
