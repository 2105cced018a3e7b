/*
 * Password change screen for the logged-in account. It shows the account's mobile number and
 * enables the submit button only while the number passes CommonUtils.isPhoneNumber and the code
 * and both password fields are non-empty. Send-code and submit taps are forwarded to
 * ModifyPasswordPresenter with the current field text. When a data callback arrives tagged
 * "timer", the send-code button is hidden behind a 60-second countdown that brings it back when it
 * ends. The timer is cancelled in onDestroy.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.ModifyPasswordPresenter;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;
import com.lanbebex.tadpolelive.ui.view.HistoryView;

public class ModifyPasswordActivity extends BaseActivity<ModifyPasswordPresenter> implements HistoryView {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.timer_tv)
    TextView timerTv;
    @BindView(R.id.password_et)
    EditText passwordEt;
    @BindView(R.id.password_confirm_et)
    EditText passwordConfirmEt;
    @BindView(R.id.action_tv)
    TextView actionTv;
    @BindView(R.id.send_code_tv)
    TextView sendCodeTv;

    /**
     * Built on first use in setTimerRunning and reused for later countdowns.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new ModifyPasswordPresenter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // One watcher is shared by all three inputs; the field initializer below runs at
        // construction, so it is already non-null here.
        codeEt.addTextChangedListener(textWatcher);
        passwordEt.addTextChangedListener(textWatcher);
        passwordConfirmEt.addTextChangedListener(textWatcher);
    }

    @Override
    protected void loadData() {
        super.loadData();

        titleTv.setText("修改密码");

        // Concatenating with an empty string turns whatever getMobile returns, including null,
        // into text.
        phoneTv.setText("" + MainApplication.getInstance().getAccountInfo().getMobile());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    @OnClick({R.id.back_iv, R.id.send_code_tv, R.id.action_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                goBack();
                break;
            case R.id.action_tv:
                // Passes the raw field text; any check that the two passwords match is left to the
                // presenter.
                presenter.changePassword(phoneTv.getText().toString(), codeEt.getText().toString(), passwordEt.getText().toString(), passwordConfirmEt.getText().toString());
                break;
            case R.id.send_code_tv:
                presenter.sendBindCode(phoneTv.getText().toString());
                break;
        }
    }

    @Override
    public void onDataReceived(Object data, String tag) {
        super.onDataReceived(data, tag);
        // Callbacks with other tags get only the base class handling above.
        if (TextUtils.equals("timer", tag)) {
            setTimerRunning(true);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Runs on each edit; until the first edit the button keeps the state the layout gives
            // it.
            updateActionButton();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void updateActionButton() {
        // phoneTv has no watcher, so its value is read here only when one of the three inputs
        // changes.
        boolean enabled = CommonUtils.isPhoneNumber(phoneTv.getText().toString()) &&
                !TextUtils.isEmpty(codeEt.getText().toString()) &&
                !TextUtils.isEmpty(passwordEt.getText().toString()) &&
                !TextUtils.isEmpty(passwordConfirmEt.getText().toString());
        actionTv.setEnabled(enabled);
        actionTv.setBackgroundResource(enabled ? R.drawable.shape_ok_blue_bg : R.drawable.shape_ok_grey_bg);
    }

    private void setTimerRunning(boolean running) {
        if (countDownTimer == null) {
            // 60000 ms in total with a tick every 1000 ms; onTick uses integer division, so 42350
            // ms left shows as 42.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timerTv.setText(millisUntilFinished / 1000 + "s后重新获取");
                }

                @Override
                public void onFinish() {
                    sendCodeTv.setVisibility(View.VISIBLE);
                    timerTv.setVisibility(View.GONE);
                }
            };

        }

        if (running) {
            // The preset text covers the moment before the first tick replaces it.
            timerTv.setText("60s后重新获取");
            sendCodeTv.setVisibility(View.GONE);
            timerTv.setVisibility(View.VISIBLE);
            countDownTimer.start();
        } else {
            // Cancelling leaves both views' visibility unchanged; only onFinish brings the
            // send-code button back.
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they no longer update views of a destroyed activity; the timer is
        // still null if no countdown ever started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
