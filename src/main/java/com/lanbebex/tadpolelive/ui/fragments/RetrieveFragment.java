/*
 * Runs the first step of password recovery: the user enters a phone number, asks for an SMS code,
 * types the code, and taps next to have LoginPresenter check it. Two text watchers share the
 * phoneValid and codeValid flags, and the next button is enabled only while both are true. A
 * 60-second CountDownTimer keeps the get-code button disabled after each request. A successful
 * check comes back through onRequestSuccess, which passes the checked phone and code to the
 * VerifyCallback set by the host. The footer line links to the user agreement and the privacy
 * policy.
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
import android.text.TextUtils;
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

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.presenter.LoginPresenter;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.ui.view.LoginView;
import com.lanbebex.tadpolelive.ui.activities.WebViewActivity;

public class RetrieveFragment extends Fragment implements View.OnClickListener, LoginView {
    @BindView(R.id.et_retrieve_phone)
    EditText retrieve_phone_et;
    @BindView(R.id.et_retrieve_code)
    EditText retrieve_code_et;
    @BindView(R.id.iv_delete_all)
    ImageView delete_all_iv;
    @BindView(R.id.tv_retrieve_get_code)
    TextView retrieve_get_code_tv;
    @BindView(R.id.tv_retrieve_next)
    TextView retrieve_next_tv;
    @BindView(R.id.tv_login_bottom_protocol)
    TextView login_bottom_protocol_tv;
    @BindView(R.id.agree_cbox)
    CheckBox agreeCBox;
    private Unbinder unbinder;
    /**
     * Set by the host through setCallback, and used only when verification succeeds.
     */
    private VerifyCallback callback;
    private LoginPresenter presenter;

    //获取验证码计时器
    private CountDownTimer countDownTimer;

    /**
     * Updated by the text watchers. Both must be true for the next button to be enabled.
     */
    private boolean phoneValid = false;
    private boolean codeValid = false;
    private String phone;
    private String code;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_retrieve_password, container, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    //初始化组件
    private void initViews() {
        delete_all_iv.setOnClickListener(this);
        retrieve_get_code_tv.setOnClickListener(this);
        retrieve_next_tv.setOnClickListener(this);
        // The presenter gets this fragment as its LoginView, so its results arrive through the
        // callbacks at the bottom of the class.
        presenter = new LoginPresenter(this);
        //添加输入手机号监听
        retrieve_phone_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, 11 or more characters in the phone field plus at least 4 in the
                // code field enable next. Clearing either field disables it at once.
                if (s.length() > 0) {
                    // Both watchers set this icon's visibility, so it follows whichever field
                    // changed last. Tapping it clears only the phone field.
                    delete_all_iv.setVisibility(View.VISIBLE);
                    phoneValid = (s.length() >= 11);
                    if (phoneValid && codeValid) {
                        retrieve_next_tv.setEnabled(true);
                    } else {
                        retrieve_next_tv.setEnabled(false);
                    }
                } else {
                    delete_all_iv.setVisibility(View.GONE);
                    phoneValid = false;
                    retrieve_next_tv.setEnabled(false);
                }
            }
        });
        retrieve_code_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    delete_all_iv.setVisibility(View.VISIBLE);
                    codeValid = (s.length() >= 4);
                    if (phoneValid && codeValid) {
                        retrieve_next_tv.setEnabled(true);
                    } else {
                        retrieve_next_tv.setEnabled(false);
                    }
                } else {
                    delete_all_iv.setVisibility(View.GONE);
                    codeValid = false;
                    retrieve_next_tv.setEnabled(false);
                }
            }
        });
        // Runs for 60 s with a tick every 1 s. It is only started from the get-code tap, after the
        // button has been disabled.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long remainSeconds) {
                // A tick can arrive after the fragment has left its activity, and then the text is
                // not updated.
                if (getActivity() == null) {
                    return;
                }
                // The tick value is in milliseconds. For example, 42500 ms is shown as 42 seconds,
                // because integer division drops the remainder.
                retrieve_get_code_tv.setText(remainSeconds / 1000 + "s后可重新发送");
                retrieve_get_code_tv.setTextColor(Color.parseColor("#999999"));
            }

            @Override
            public void onFinish() {
                // The button is enabled again only here, when the full minute has run out.
                retrieve_get_code_tv.setEnabled(true);
                retrieve_get_code_tv.setText("获取验证码");
                retrieve_get_code_tv.setTextColor(Color.parseColor("#333333"));
            }
        };
        //构造协议字符串，分别为 `用户协议`、`隐私政策`添加展示协议点击事件，
        //以及`用户协议`、`隐私政策`字符串设置不同颜色
        SpannableString userProtocolSpanStr = new SpannableString("登录即代表同意 用户协议 与 隐私政策");
        //用户协议点击监听
        userProtocolSpanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Removes the tap highlight that LinkMovementMethod would otherwise draw behind
                // the tapped words.
                if (widget instanceof TextView) {
                    TextView tv = (TextView) widget;
                    tv.setHighlightColor(tv.getContext().getResources().getColor(
                            android.R.color.transparent));
                }
                // If the agreement links have not been loaded yet, a load is started and this tap
                // does nothing more, so the user has to tap again.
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

        },8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //隐私政策协议点击
        userProtocolSpanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    TextView tv = (TextView) widget;
                    tv.setHighlightColor(tv.getContext().getResources().getColor(
                            android.R.color.transparent));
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

        },15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //用户协议颜色设置
        userProtocolSpanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#1CD388")),
                8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //隐私政策颜色设置
        userProtocolSpanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#1CD388")),
                15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span offsets count characters of the footer string, with the end excluded: 8–12 covers
        // 用户协议 after "登录即代表同意 ", and 15–19 covers 隐私政策 after " 与 ". Changing the text means
        // updating all four ranges.
        login_bottom_protocol_tv.setText(userProtocolSpanStr);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        login_bottom_protocol_tv.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops any further ticks from touching the unbound views.
        unbinder.unbind();
        // 关闭计时器
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete_all:
                retrieve_phone_et.setText("");
                break;
            case R.id.tv_retrieve_get_code:
                // 判断输入的是否为手机号
                if (CommonUtils.isPhoneNumber(retrieve_phone_et.getText().toString())) {
                    // 向服务器请求发送验证码接口
                    if (presenter != null) {
                        presenter.requestForgetCode(retrieve_phone_et.getText().toString());
                    }
                    // The button is disabled and the countdown starts as soon as the request is
                    // sent, without waiting for the server's answer.
                    retrieve_get_code_tv.setEnabled(false);
                    ToastUtils.showToast("验证码已发送");
                    countDownTimer.start();
                } else {
                    // 提示格式有误
                    ToastUtils.showToast("请输入正确的手机号");
                }
                break;
            case R.id.tv_retrieve_next:
                // The agreement checkbox blocks verification before any input is read.
                if (!agreeCBox.isChecked()) {
                    ToastUtils.showToast("请先阅读并勾选同意隐私政策协议条款");
                    return;
                }
                // phone and code are stored here so onRequestSuccess can hand back the exact
                // values that were checked.
                phone = retrieve_phone_et.getText().toString();
                code = retrieve_code_et.getText().toString();
                if (presenter != null) {
                    // Empty input only shows a toast; no request is sent.
                    if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone)) {
                        presenter.checkCode(phone, code);
                    } else {
                        ToastUtils.showToast("手机号或验证码不可为空");
                    }
                }
                break;
        }
    }

    public void setCallback(VerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void onRequestFailed(int code, String error) {
        // Server failures from both the code request and the check are shown as a toast.
        ToastUtils.showToast(CommonUtils.errorMessageOr(code, error));
    }

    @Override
    public void showEmptyState(boolean isLoading, boolean canCancel) {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * The remaining LoginView callbacks are not used by this screen.
     */
    @Override
    public void onCodeSent() {

    }

    @Override
    public void onDataReceived(Object data, String tag) {

    }

    @Override
    public void onLoginSuccess(ApiResponse<AccountInfo> apiResponse) {

    }

    @Override
    public void onRequestSuccess(ApiResponse<Object> apiResponse) {
        // Only a 200 response counts as verified. Any other code does nothing here.
        if (apiResponse.getCode() == 200) {
            callback.onVerified(phone, code);
        }
    }


    public interface VerifyCallback {
        /**
         * 验证成功回调
         *
         */
        void onVerified(String phone, String code);
    }
}
