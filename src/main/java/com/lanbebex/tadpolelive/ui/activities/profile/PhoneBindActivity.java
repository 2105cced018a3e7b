/*
 * One screen serves three phone steps. The bindStep extra, 1 by default, goes to
 * PhoneBindPresenter, which supplies the title and button text and decides what sending a code and
 * submitting do. The activity only reads the phone and code fields and forwards them. When a code
 * has been sent, onDataReceived starts a 60-second countdown on the send button.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.PhoneBindPresenter;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;
import com.lanbebex.tadpolelive.ui.view.HistoryView;

/**
 * @desc 绑定手机 / 更换手机号（验证旧手机）/ 设置新手机，步骤由 bindStep 决定
 */
public class PhoneBindActivity extends BaseActivity<PhoneBindPresenter> implements HistoryView {

    private EditText phoneEt;
    private EditText codeEt;
    private TextView sendCodeTv;
    /**
     * Kept so that onDestroy can cancel a running countdown.
     */
    private CountDownTimer countDownTimer;

    /**
     * @param bindStep 1: 绑定手机，2: 更换手机号（验证旧手机），3：设置新手机
     */
    public static void start(Context context, int bindStep) {
        Intent intent = new Intent(context, PhoneBindActivity.class);
        intent.putExtra("bindStep", bindStep);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_bind;
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new PhoneBindPresenter(this);
        // Set in initPresenter, before initViews asks the presenter for its texts.
        presenter.setBindStep(getIntent().getIntExtra("bindStep", 1));
    }

    @Override
    protected void initViews() {
        super.initViews();
        phoneEt = findViewById(R.id.phone_et);
        codeEt = findViewById(R.id.code_et);
        sendCodeTv = findViewById(R.id.send_code_tv);
        ((TextView) findViewById(R.id.title_tv)).setText(presenter.getButtonText(true));
        ((TextView) findViewById(R.id.action_tv)).setText(presenter.getButtonText(false));
        findViewById(R.id.back_iv).setOnClickListener(this::onViewClicked);
        findViewById(R.id.action_tv).setOnClickListener(this::onViewClicked);
        sendCodeTv.setOnClickListener(this::onViewClicked);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                goBack();
                break;
            case R.id.send_code_tv:
                // The raw field text is passed on; this class does no checking of it.
                presenter.sendBindCode(phoneEt.getText().toString());
                break;
            case R.id.action_tv:
                // The activity itself is passed along with the phone and code text.
                presenter.submitPhone(this, phoneEt.getText().toString(), codeEt.getText().toString());
                break;
        }
    }

    /**
     * 验证码已发送：60 秒内不能再次获取
     */
    @Override
    public void onDataReceived(Object data, String tag) {
        sendCodeTv.setEnabled(false);
        // 60,000 ms in total, ticking every 1,000 ms. The integer division truncates, so 59,400 ms
        // remaining shows as "59s".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeTv.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                sendCodeTv.setText("获取验证码");
                // The button is enabled again only when the countdown ends.
                sendCodeTv.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no later tick or finish touches the closing
        // screen's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
