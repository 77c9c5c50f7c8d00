package anative.yanyu.com.community.sphonedemo;

import anative.yanyu.com.community.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cqyanyu.mvpframework.presenter.XBasePresenter;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.msdy.base.base.BaseActivity;
import com.sipphone.sdk.SipCoreManager;

import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;

/**
 * Intercom call screen. Started without extras for an incoming call, or with "VideoEnabled" for
 * a running call; it shows the state of the first call of the SIP core. Hanging up ends the
 * screen with result code 1, on which MainActivity checks the calls again.
 */
@YContentView(R.layout.activity_call)
public class CallActivity extends BaseActivity {

    protected TextView tvCallType;
    protected TextView tvCallState;
    protected Button btHangUp;

    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        tvCallType = (TextView) findViewById(R.id.tv_call_type);
        tvCallState = (TextView) findViewById(R.id.tv_call_state);
        btHangUp = (Button) findViewById(R.id.bt_hang_up);
    }

    @Override
    protected void initListener() {
        btHangUp.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (!getIntent().hasExtra("VideoEnabled")) {
            tvCallType.setText(R.string.call_incoming);
        } else if (getIntent().getBooleanExtra("VideoEnabled", false)) {
            tvCallType.setText(R.string.call_video);
        } else {
            tvCallType.setText(R.string.call_audio);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvCallState.setText(stateText());
    }

    private int stateText() {
        LinphoneCore lc = SipCoreManager.isInstanciated() ? SipCoreManager.getLc() : null;
        if (lc == null || lc.getCallsNb() <= 0) {
            return R.string.call_state_none;
        }
        LinphoneCall.State state = lc.getCalls()[0].getState();
        if (state == LinphoneCall.State.IncomingReceived) {
            return R.string.call_state_incoming;
        } else if (state == LinphoneCall.State.OutgoingInit || state == LinphoneCall.State.OutgoingProgress) {
            return R.string.call_state_outgoing;
        } else if (state == LinphoneCall.State.CallEnd || state == LinphoneCall.State.Error
                || state == LinphoneCall.State.CallReleased) {
            return R.string.call_state_end;
        }
        return R.string.call_state_running;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_hang_up) {
            setResult(1);
            finish();
        }
    }
}
