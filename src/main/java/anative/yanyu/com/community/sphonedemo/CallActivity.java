/*
 * Keeps the intercom screen in step with the SIP core: each resume and each button press reads the
 * core's first call again and redraws the buttons and status from its state.
 */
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
 * a running call; it shows the state of the first call of the SIP core. An incoming call can be
 * answered, a running one held and resumed. Hanging up ends the call and the screen with result
 * code 1, on which MainActivity checks the calls again.
 */
@YContentView(R.layout.activity_call)
public class CallActivity extends BaseActivity {

    protected TextView tvCallType;
    protected TextView tvCallState;
    protected Button btAnswer;
    protected Button btHold;
    protected Button btHangUp;

    @Override
    protected XBasePresenter createPresenter() {
        // No presenter is used; the screen talks to SipCoreManager directly.
        return null;
    }

    @Override
    protected void initView() {
        tvCallType = (TextView) findViewById(R.id.tv_call_type);
        tvCallState = (TextView) findViewById(R.id.tv_call_state);
        btAnswer = (Button) findViewById(R.id.bt_answer);
        btHold = (Button) findViewById(R.id.bt_hold);
        btHangUp = (Button) findViewById(R.id.bt_hang_up);
    }

    @Override
    protected void initListener() {
        btAnswer.setOnClickListener(this);
        btHold.setOnClickListener(this);
        btHangUp.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // hasExtra separates a missing extra (incoming call) from one set to false (audio call),
        // which getBooleanExtra alone could not do.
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
        // Redrawn on every resume, since the call may have changed while the screen was hidden.
        showState();
    }

    private LinphoneCore core() {
        // Returns null until SipCoreManager is instantiated, so getLc() is never called before the
        // manager exists.
        return SipCoreManager.isInstanciated() ? SipCoreManager.getLc() : null;
    }

    /** The first call of the core, or null. */
    private LinphoneCall call() {
        LinphoneCore lc = core();
        // The count check keeps getCalls()[0] from indexing an empty array; when there are several
        // calls, only the first is shown.
        return lc == null || lc.getCallsNb() <= 0 ? null : lc.getCalls()[0];
    }

    private void showState() {
        LinphoneCall call = call();
        LinphoneCall.State state = call == null ? null : call.getState();
        // A null state (no call) hides both action buttons; for Paused, answer is hidden, hold
        // shows with the resume label, and the text reads paused.
        btAnswer.setVisibility(state == LinphoneCall.State.IncomingReceived ? View.VISIBLE : View.GONE);
        btHold.setVisibility(state == LinphoneCall.State.StreamsRunning || state == LinphoneCall.State.Paused
                ? View.VISIBLE : View.GONE);
        btHold.setText(state == LinphoneCall.State.Paused ? R.string.call_resume : R.string.call_hold);
        tvCallState.setText(stateText(state));
    }

    /**
     * Any state not listed, such as StreamsRunning, falls through to the running text.
     */
    private int stateText(LinphoneCall.State state) {
        if (state == null) {
            return R.string.call_state_none;
        }
        if (state == LinphoneCall.State.IncomingReceived) {
            return R.string.call_state_incoming;
        } else if (state == LinphoneCall.State.OutgoingInit || state == LinphoneCall.State.OutgoingProgress) {
            return R.string.call_state_outgoing;
        } else if (state == LinphoneCall.State.Paused) {
            return R.string.call_state_paused;
        } else if (state == LinphoneCall.State.CallEnd || state == LinphoneCall.State.Error
                || state == LinphoneCall.State.CallReleased) {
            return R.string.call_state_end;
        }
        return R.string.call_state_running;
    }

    @Override
    public void onClick(View v) {
        // Read again at click time; whenever call is not null, core() is not null either, because
        // call() returns a call only when the core exists.
        LinphoneCall call = call();
        if (v.getId() == R.id.bt_answer && call != null) {
            core().acceptCall(call);
        } else if (v.getId() == R.id.bt_hold && call != null) {
            if (call.getState() == LinphoneCall.State.Paused) {
                core().resumeCall(call);
            } else {
                core().pauseCall(call);
            }
        } else if (v.getId() == R.id.bt_hang_up) {
            // Hang-up closes the screen with result 1 even when there is no call; the return skips
            // redrawing a screen that is closing.
            if (call != null) {
                core().terminateCall(call);
            }
            setResult(1);
            finish();
            return;
        }
        // After answer or hold, the buttons and text are redrawn from the call's state as it is
        // read now.
        showState();
    }
}
