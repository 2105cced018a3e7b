/*
 * Implements the phone-and-verification-code login screen. initViews attaches click handling, two
 * text watchers that set phoneValid and codeValid from field lengths, a 60-second resend
 * countdown, and the agreement links. Requesting a code validates the number and calls
 * LoginPresenter.requestRegisterCode. The onCodeSent callback disables the send button and starts
 * the countdown, whose end re-enables it. Logging in calls quickLogin, and onLoginSuccess routes
 * to the main screen or to RetrieveActivity depending on the account's isFirst value.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanbebex.tadpolelive.MainActivity;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.presenter.LoginPresenter;
import com.lanbebex.tadpolelive.util.ActivityStackManager;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.ui.view.LoginView;
import com.lanbebex.tadpolelive.ui.activities.WebViewActivity;
import com.lanbebex.tadpolelive.ui.activities.login.RetrieveActivity;

/**
 * Serves as the click listener for the clear, send-code and login views and as the LoginView for
 * its presenter; unused LoginView callbacks have empty bodies.
 */
public class LoginPhoneFragment extends Fragment implements View.OnClickListener, LoginView {
    private Unbinder unbinder;

    private LoginPresenter presenter;

    @BindView(R.id.iv_delete_all) ImageView delete_all_iv;
    @BindView(R.id.tv_login_get_code) TextView get_code_tv;
    @BindView(R.id.tv_phone_login_go) TextView phone_login_go;
    @BindView(R.id.et_login_phone) EditText login_phone_et;
    @BindView(R.id.et_login_code) EditText login_code_et;
    @BindView(R.id.tv_login_bottom_protocol) TextView login_bottom_protocol_tv;

    @BindView(R.id.agree_cbox)
    CheckBox agreeCBox;

    /**
     * phoneValid becomes true at 11 characters and codeValid at 4; the login button is enabled
     * only when both hold.
     */
    private boolean phoneValid = false;
    private boolean codeValid = false;

    private String phoneNumber = "";

    /**
     * Created in initViews, started from onCodeSent and cancelled in onDestroy.
     */
    private CountDownTimer codeTimer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login_phone, container, false);

        // Must come before initViews, whose listeners and timer use the bound views.
        unbinder = ButterKnife.bind(this, root);

        initViews();

        return root;
    }

    private void initViews() {
        delete_all_iv.setOnClickListener(this);
        get_code_tv.setOnClickListener(this);
        phone_login_go.setOnClickListener(this);

        presenter = new LoginPresenter(this);

        // Example: ten digits leave phoneValid false and the button disabled. The eleventh digit
        // makes phoneValid true, and the button is enabled if the code already has four
        // characters.
        login_phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0) {
                    delete_all_iv.setVisibility(View.VISIBLE);
                    phoneValid = (s.length() >= 11);
                    if (phoneValid && codeValid) {
                        phone_login_go.setEnabled(true);
                    } else {
                        phone_login_go.setEnabled(false);
                    }
                } else {
                    delete_all_iv.setVisibility(View.GONE);
                    phoneValid = false;
                    phone_login_go.setEnabled(false);
                }
            }
        });

        // This watcher drives the same clear icon as the phone watcher, so the icon's visibility
        // follows whichever field changed last. Tapping it still clears only the phone field.
        login_code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0) {
                    delete_all_iv.setVisibility(View.VISIBLE);
                    codeValid = (s.length() >= 4);
                    if (phoneValid && codeValid) {
                        phone_login_go.setEnabled(true);
                    } else {
                        phone_login_go.setEnabled(false);
                    }
                } else {
                    delete_all_iv.setVisibility(View.GONE);
                    codeValid = false;
                    phone_login_go.setEnabled(false);
                }
            }
        });

        // Counts down 60000 ms in 1000 ms steps. The label shows whole seconds by integer
        // division, so 59400 ms remaining displays 59.
        codeTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Once the fragment is detached from its activity, label updates are skipped.
                if(getActivity() != null) {
                    get_code_tv.setText((millisUntilFinished / 1000) + "s后可重新发送");
                    get_code_tv.setTextColor(Color.parseColor("#999999"));
                }
            }

            @Override
            public void onFinish() {
                // Restores the send button's enabled state, label and color once the countdown
                // ends.
                get_code_tv.setEnabled(true);
                get_code_tv.setText("获取验证码");
                get_code_tv.setTextColor(Color.parseColor("#333333"));
            }
        };

        // Uses the same text and span offsets as the account login screen: ranges 8 to 12 and 15
        // to 19, with exclusive ends, cover the two four-character link titles.
        SpannableString spanStr = new SpannableString("登录即代表同意 用户协议 与 隐私政策");
        ClickableSpan clickableSpan =
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                        if (widget instanceof TextView) {
                            ((TextView) widget).setHighlightColor(widget.getContext().getResources().getColor(android.R.color.transparent));
                        }

                        // Without loaded HTML info, a reload is requested and the tap does nothing
                        // else.
                        if (AppDataManager.getInstance().getHtmlInfo() == null) {
                            showMessage("正在查询，请重试");
                            AppDataManager.getInstance().loadHtml();
                            return;
                        }
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("uri", AppDataManager.getInstance().getHtmlInfo().getUserProtocolUrl());
                        intent.putExtra("title", "用户协议");
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                    }
                };
        spanStr.setSpan(clickableSpan, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        clickableSpan =
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                        if (widget instanceof TextView) {
                            ((TextView) widget).setHighlightColor(widget.getContext().getResources().getColor(android.R.color.transparent));
                        }

                        if (AppDataManager.getInstance().getHtmlInfo() == null) {
                            showMessage("正在查询，请重试");
                            AppDataManager.getInstance().loadHtml();
                            return;
                        }
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("uri", AppDataManager.getInstance().getHtmlInfo().getPrivacy());
                        intent.putExtra("title", "隐私政策");
                        startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                    }
                };
        spanStr.setSpan(clickableSpan, 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#1CD388")), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#1CD388")), 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        login_bottom_protocol_tv.setText(spanStr);
        login_bottom_protocol_tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_all:
                login_phone_et.setText("");
                break;
            case R.id.tv_login_get_code:
                // The number is checked with CommonUtils.isPhoneNumber before the request,
                // separately from the 11-character rule in the watcher.
                if (!CommonUtils.isPhoneNumber(login_phone_et.getText().toString())) {
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }
                presenter.requestRegisterCode(login_phone_et.getText().toString());
                break;
            case R.id.tv_phone_login_go:
                // No empty-field check follows; the watchers disable the button whenever either
                // field is below its minimum length.
                if (!agreeCBox.isChecked()) {
                    ToastUtils.showToast("请先阅读并勾选同意隐私政策协议条款");
                    return;
                }

                String phoneNumber = login_phone_et.getText().toString();
                String code = login_code_et.getText().toString();

                if (presenter != null) {
                    presenter.quickLogin(phoneNumber, code);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Cancelling stops further ticks and the onFinish call, both of which would touch the
        // views just unbound.
        codeTimer.cancel();
    }

    @Override
    public void onLoginSuccess(ApiResponse<AccountInfo> response) {
        // Only code 200 is handled. An isFirst value of 0 takes the main-screen path; any other
        // value opens RetrieveActivity on page 1, passing the phone number and code read back from
        // the fields.
        if (response.getCode() == 200) {
            if (response.getData().getIsFirst() == 0) {
                // As on the account screen, MainActivity is started only when the stack manager
                // returns false.
                if (!ActivityStackManager.getInstance().finishActivitiesAboveLivePlayRoom()) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            } else {
                Intent intent = new Intent(getActivity(), RetrieveActivity.class);
                intent.putExtra("page", 1);
                intent.putExtra("phoneNumber", login_phone_et.getText().toString());
                intent.putExtra("code", login_code_et.getText().toString());
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        // The message text is chosen by CommonUtils.errorMessageOr from the code and the server
        // message.
        ToastUtils.showToast(CommonUtils.errorMessageOr(code, msg));
    }

    @Override
    public void onCodeSent() {
        // The button is disabled before the timer starts, so no new code can be requested until
        // onFinish re-enables it.
        get_code_tv.setEnabled(false);

        ToastUtils.showToast("验证码已发送");

        codeTimer.start();
    }

    @Override
    public void onDataReceived(Object data, String tag) {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showEmptyState(boolean isLoading, boolean canRefresh) {

    }

    @Override
    public void onRequestSuccess(ApiResponse<Object> response) {

    }

    @Override
    public void dismissLoading() {

    }
}
