/*
 * Sets a door device's ringtone and volume. The ringtone list is built from audio files under
 * assets/voice. A pick arrives as an EventBus event, which plays the file and remembers its
 * position, while the seek bar tracks the volume in progressNum. The presenter loads the device's
 * current volume into the seek bar, and the menu's save item sends the device id, the ringtone
 * position and the volume. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, where it also releases the player.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.DeviceBean;
import anative.yanyu.com.community.entity.DeviceBean2;
import anative.yanyu.com.community.entity.VoiceBean;
import anative.yanyu.com.community.entity.getSoundVolume;
import anative.yanyu.com.community.ui.adapter.VoiceAdapter;
import anative.yanyu.com.community.ui.uiPresent.DoorSetPresenter;
import anative.yanyu.com.community.ui.view.DoorgetView;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cqyanyu.mvpframework.event.MyEventEntity;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.doorset)
public class DoorSetActivity extends BaseActivity<DoorSetPresenter> implements DoorgetView, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    List<DeviceBean2> list = new ArrayList<>();
    /**
     * The 0-based list position of the last ringtone picked. Save sends this position, not the
     * asset index.
     */
    int voicePosition = 0;
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    private Menu menu;
    protected SeekBar seekBar;
    protected TextView tvValue;
    /**
     * The device passed in as the "DeviceBean" extra. Its id keys both the volume load and the
     * save.
     */
    DeviceBean bean;
    private MediaPlayer mediaPlayer;
    AssetManager assets = null;
    String[] voiceFiles = null;
    String tag = "音量";
    /**
     * The last seek-bar value. It is used as the STREAM_MUSIC volume index for previews and as the
     * saved volume.
     */
    int progressNum = 0;
    getSoundVolume beans;

    @Override
    protected DoorSetPresenter createPresenter() {
        return new DoorSetPresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rv = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        tvValue = (TextView) findViewById(R.id.tv_value);
    }

    @Override
    protected void initData() {
        // voiceFiles is filled in initListener(), so it must be set before this runs or the indexing
        // below throws.
        rv = (RecyclerView) findViewById(R.id.rv);
        bean = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);

        List<VoiceBean> list = new ArrayList<>();
        // The list needs at least 11 files in assets/voice. voiceFiles[2] is never offered, so
        // positions 2 to 9 use files 3 to 10.
        list.add(new VoiceBean("经典一", voiceFiles[0], 0));
        list.add(new VoiceBean("经典二", voiceFiles[1], 1));

        list.add(new VoiceBean("经典三", voiceFiles[3], 2));
        list.add(new VoiceBean("优雅", voiceFiles[4], 3));
        list.add(new VoiceBean("风铃", voiceFiles[5], 4));
        list.add(new VoiceBean("欢乐", voiceFiles[6], 5));
        list.add(new VoiceBean("角落", voiceFiles[7], 6));
        list.add(new VoiceBean("卡农", voiceFiles[8], 7));
        list.add(new VoiceBean("飘零", voiceFiles[9], 8));
        list.add(new VoiceBean("童真", voiceFiles[10], 9));
        VoiceAdapter voiceAdapter = new VoiceAdapter(R.layout.item_ordertype, list, this);
        rv.setAdapter(voiceAdapter);
        // The answer comes back through getDoorVoice.
        mPresenter.getSoundVolume(bean.getId() + "");

    }

    @Override
    protected void initListener() {
        try {
            assets = getAssets();
            // The names are relative to the voice folder. If an IOException occurs, voiceFiles stays
            // null.
            voiceFiles = assets.list("voice");
            for (int i = 0; i < voiceFiles.length; i++) {
                Log.i(tag, "ppp  " + voiceFiles[i]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void openAssetMusics(String fileName) {
        // Only one preview plays at a time: any earlier player is stopped and released before a
        // new one is made.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        AudioManager audiomanage = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Sets the device's music stream to the seek-bar value before playback; for example,
        // progress 6 sets index 6.
        audiomanage.setStreamVolume(AudioManager.STREAM_MUSIC, progressNum, 0);//设置音量
        try {
            AssetFileDescriptor afd = getAssets().openFd("voice/" + fileName);

            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The player keeps its own copy of the descriptor.
            afd.close();
            Log.i("播放", "---" + mediaPlayer.isPlaying());
            // prepare is synchronous, so start can follow it directly.
            mediaPlayer.prepare();

            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        this.menu = menu;
        // Item id 2 is the one onOptionsItemSelected treats as save.
        MenuItem saveItem = menu.add(0, 2, 0, "保存");
        saveItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2) {
            if (!TextUtils.isEmpty(item.getTitle())) {
                // Values go as strings; for example, picking 优雅 at volume 7 sends position "3" and
                // volume "7".
                mPresenter.setSoundVolume(bean.getId() + "", voicePosition + "", progressNum + "");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        tvValue.setText("当前音量：" + progress);
        // This also fires when getDoorVoice calls setProgress with a different value, so the
        // loaded volume becomes progressNum.
        progressNum = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getDoorVoice(getSoundVolume bean) {
        // A null reply leaves both the label and the seek bar as they were.
        if(bean!=null) {
            tvValue.setText("当前音量：" + bean.getVolume());
        seekBar.setProgress(bean.getVolume());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The player exists only once a ringtone has been previewed.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        // 300109: a ringtone was picked in the voice list
        if (event.getType() == 300109) {
            VoiceBean bean = (VoiceBean) event.getData();
            int i = event.getRequestCode();
            // requestCode is the entry's position; from 经典三 on, entries use the file after it.
            openAssetMusics(voiceFiles[i < 2 ? i : i + 1]);
            // The list position is stored, not the file index; for example, picking 风铃 plays
            // voiceFiles[5] and stores 4.
            voicePosition = i;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
