/*
 * Opens the door of the passed device by shake or by tap. While the activity is resumed it listens
 * to the accelerometer, and each reading whose net acceleration passes SHAKE_ACCELERATION calls
 * openDoor, as does a tap on the picture. openDoor throttles both sources with one shared
 * timestamp. bean is read in initData and must be non-null before either path runs.
 */
package anative.yanyu.com.community.ui.shake;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.DeviceBean;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;

/**
 * 摇一摇: shaking the phone (or tapping the picture) asks the server to open the door of the
 * DeviceBean passed under "DeviceBean". At most one request every two seconds.
 */
@YContentView(R.layout.activity_shake)
public class ShakeActivity extends BaseActivity<ShakePresenter> implements ShakeView, SensorEventListener {

    /**
     * Acceleration in m/s² beyond gravity that counts as a shake.
     */
    private static final float SHAKE_ACCELERATION = 15f;
    private static final long MIN_INTERVAL_MS = 2000;

    protected ImageView ivShake;
    protected TextView tvDevice;
    private DeviceBean bean;
    private SensorManager sensorManager;
    /**
     * elapsedRealtime of the last request sent. 0 means no request has been sent yet.
     */
    private long lastOpen;

    @Override
    protected ShakePresenter createPresenter() {
        return new ShakePresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivShake = (ImageView) findViewById(R.id.iv_shake);
        tvDevice = (TextView) findViewById(R.id.tv_shake_device);
    }

    @Override
    protected void initListener() {
        ivShake.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle(R.string.title_shake);
        bean = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        tvDevice.setText(bean.getName());
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a sensor service or an accelerometer no listener is registered. Shaking then
        // does nothing, while a tap still works.
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null) {
            // Pairs with the registration in onResume, so no sensor events arrive while the screen
            // is paused.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Subtracts gravity from the vector length. A phone lying still reads about (0, 0, 9.81),
        // giving about 0. A reading of (0, 0, 25) gives 25 − 9.81 ≈ 15.19, which passes the
        // threshold of 15.
        double net = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (net > SHAKE_ACCELERATION) {
            openDoor();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_shake) {
            openDoor();
        }
    }

    private void openDoor() {
        long now = SystemClock.elapsedRealtime();
        // The first call passes because lastOpen is 0. A later call passes only once 2000 ms have
        // gone by: a call 1500 ms after the last one returns, and a call at 2000 ms goes through.
        if (lastOpen != 0 && now - lastOpen < MIN_INTERVAL_MS) {
            return;
        }
        // The time is stored before the request, so the throttle counts from the attempt whatever
        // the server answers.
        lastOpen = now;
        // The type id is turned into a String by concatenation with "".
        mPresenter.openDor(bean.getId(), bean.getTypeID() + "");
    }
}
