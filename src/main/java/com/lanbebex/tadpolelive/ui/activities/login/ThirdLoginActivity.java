/*
 * Account-and-password login screen. Two text watchers enable the login button only while both
 * fields hold text. A click on it needs the agreement box ticked before the credentials go to
 * LoginPresenter.loginBySw, and the presenter answers through the LoginView callbacks at the end
 * of the class. The agreement line at the bottom carries two clickable spans that open the user
 * agreement or privacy page in WebViewActivity once AppDataManager holds the page info. initView
 * uses the Butter Knife view fields, so it depends on those being bound first, and initData
 * prefills the account field with the stored account name.
 */
package com.lanbebex.tadpolelive.ui.activities.login;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbebex.tadpolelive.MainActivity;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.util.ActivityStackManager;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.LogUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.presenter.LoginPresenter;
import com.lanbebex.tadpolelive.ui.view.LoginView;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;
import com.lanbebex.tadpolelive.ui.activities.WebViewActivity;

import org.greenrobot.eventbus.EventBus;

public class ThirdLoginActivity extends BaseActivity implements View.OnClickListener,LoginView {

    /**
     * View fields filled by ThirdLoginActivity_ViewBinding from the ids in these annotations; they
     * become null again after unbind.
     */
    @BindView(R.id.iv_delete_all)
    ImageView delete_all;
    @BindView(R.id.iv_sw_login_back)
    ImageView sw_login_back_iv;
    @BindView(R.id.tv_sw_login_go)
    TextView sw_login_go;
    @BindView(R.id.agree_cbox)
    CheckBox agreeCBox;
    @BindView(R.id.tv_login_bottom_protocol)
    TextView login_bottom_protocol_tv;
    @BindView(R.id.iv_sw_login_visible)
    ImageView visible_password_iv;
    @BindView(R.id.et_sw_login_account)
    EditText sw_login_account_et;
    @BindView(R.id.et_sw_login_password)
    EditText sw_login_password_et;

    private LoginPresenter loginPresenter;
    /**
     * Whether each field currently holds text; each watcher reads the other field's flag, so the
     * login button is enabled only when both are true.
     */
    private boolean accountFilled = false;
    private boolean passwordFilled = false;
    /**
     * Starts true to match a masked password field and is flipped on every tap of the eye icon.
     */
    private boolean passwordHidden = true;

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//6.0以下下移返回按钮
            // LayoutParams margins are in pixels, so this is a fixed 30 px whatever the screen
            // density.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sw_login_back_iv.getLayoutParams();
            layoutParams.topMargin = 30;
            sw_login_back_iv.setLayoutParams(layoutParams);
        }
        delete_all.setOnClickListener(this);
        visible_password_iv.setOnClickListener(this);
        sw_login_go.setOnClickListener(this);
        sw_login_back_iv.setOnClickListener(this);

        // The presenter gets this activity as its LoginView, which is how login results reach
        // onLoginSuccess and onRequestFailed.
        loginPresenter = new LoginPresenter(this);

        // Counting from 0, the space sits at index 7, so the span from 8 to 12 covers exactly the
        // four characters used as the user agreement title, and the span from 15 to 19 covers the
        // four used as the privacy title; editing this text means recounting both ranges.
        SpannableString spanStr = new SpannableString("登录即代表同意 用户协议 与 隐私政策");
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // A transparent highlight stops the tapped span from keeping a coloured background
                // after the click.
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(widget.getContext().getResources().getColor(android.R.color.transparent));
                }
                // With no page info yet, the tap only starts loadHtml and asks the user to retry;
                // no page opens until a later tap finds the info loaded.
                if (AppDataManager.getInstance().getHtmlInfo() == null) {
                    showToast("正在查询，请重试");
                    AppDataManager.getInstance().loadHtml();
                } else {
                    Intent intent = new Intent(ThirdLoginActivity.this, WebViewActivity.class);
                    intent.putExtra("uri", AppDataManager.getInstance()
                            .getHtmlInfo().getUserProtocolUrl());
                    intent.putExtra("title", "用户协议");
                    startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same flow as the span above, but it opens the privacy URL over characters 15 to 19.
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(widget.getContext().getResources().getColor(android.R.color.transparent));
                }
                if (AppDataManager.getInstance().getHtmlInfo() == null) {
                    showToast("正在查询，请重试");
                    AppDataManager.getInstance().loadHtml();
                } else {
                    Intent intent = new Intent(ThirdLoginActivity.this, WebViewActivity.class);
                    intent.putExtra("uri", AppDataManager.getInstance()
                            .getHtmlInfo().getPrivacy());
                    intent.putExtra("title", "隐私政策");
                    startActivity(intent);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the same two ranges as the clickable spans so the tappable words stand out.
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        login_bottom_protocol_tv.setText(spanStr);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans and
        // the links would do nothing.
        login_bottom_protocol_tv.setMovementMethod(LinkMovementMethod.getInstance());

        sw_login_account_et.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Example: typing "a" while the password is empty sets accountFilled and shows the
            // clear icon but keeps the button disabled; typing a password then enables it through
            // the other watcher.
            @Override public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    delete_all.setVisibility(View.VISIBLE);
                    accountFilled = true;
                    if(passwordFilled){
                        sw_login_go.setEnabled(true);
                    }else{
                        sw_login_go.setEnabled(false);
                    }
                }else {
                    delete_all.setVisibility(View.GONE);
                    accountFilled = false;
                    sw_login_go.setEnabled(false);
                }
            }
        });
        sw_login_password_et.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Mirrors the account watcher: it shows the eye icon while there is text, and the
            // button is enabled only if the account is also filled.
            @Override public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    visible_password_iv.setVisibility(View.VISIBLE);
                    passwordFilled= true;
                    if(accountFilled){
                        sw_login_go.setEnabled(true);
                    }else{
                        sw_login_go.setEnabled(false);
                    }
                }else{
                    visible_password_iv.setVisibility(View.GONE);
                    passwordFilled= false;
                    sw_login_go.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // setText fires the account watcher, so a non-empty stored name shows the clear icon;
        // setSelection puts the cursor after the prefilled text.
        String accountName = AppDataManager.getAccountName();
        sw_login_account_et.setText(accountName);
        sw_login_account_et.setSelection(accountName.length());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sw_login_go:
                // The agreement check comes before the field check, so an unticked box blocks
                // login even with both fields filled.
                if(!agreeCBox.isChecked()) {
                    ToastUtils.showToast("请先阅读并勾选同意隐私政策协议条款");
                    return;
                }

                String account = sw_login_account_et.getText().toString();
                String password = sw_login_password_et.getText().toString();

                if(TextUtils.isEmpty(account) || TextUtils.isEmpty(password)){
                    ToastUtils.showToast("账号或密码不能为空");
                    return;
                }

                // Nothing more happens here; the outcome arrives later through onLoginSuccess or
                // onRequestFailed.
                loginPresenter.loginBySw(account,password);
                break;
            case R.id.iv_delete_all:
                // Emptying the field fires the account watcher, which hides this icon and disables
                // the login button.
                sw_login_account_et.setText("");
                break;
            case R.id.iv_sw_login_back:
                finish();
                break;
            case R.id.iv_sw_login_visible:
                // Changing the input type can move the cursor, so both branches put it back at the
                // end of the password text.
                if(passwordHidden) {
                    visible_password_iv.setImageResource(R.drawable.ic_password_visible);
                    sw_login_password_et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    sw_login_password_et.setSelection(sw_login_password_et.getText().toString().length());
                    passwordHidden = !passwordHidden;
                } else {
                    visible_password_iv.setImageResource(R.drawable.ic_password_hide);
                    sw_login_password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    sw_login_password_et.setSelection(sw_login_password_et.getText().toString().length());
                    passwordHidden = !passwordHidden;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Left empty, so a generic request success or a code-sent notice leaves this screen unchanged.
     */
    @Override
    public void onRequestSuccess(ApiResponse<Object> response) {}

    @Override
    public void onLoginSuccess(ApiResponse<AccountInfo> response) {
        // The account is stored before LoginedEvent is posted, so handlers that run during the
        // post can already read it from AppDataManager.
        AppDataManager.saveAccountInfo(response.getData(), true, false);
        LogUtils.logDebug("login", "third");
        EventBus.getDefault().post(new LoginedEvent());

        // MainActivity is opened only when finishActivitiesAboveLivePlayRoom returns false;
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and finishes the activities
        // above it instead of stacking a new one.
        if(!ActivityStackManager.getInstance().finishActivitiesAboveLivePlayRoom()){
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            this.startActivity(intent);
        }
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        // CommonUtils chooses the text to show from the server code and message.
        showToast(CommonUtils.errorMessageOr(code, msg));
    }

    @Override
    public void onCodeSent() {}

    @Override
    public int getLayoutId() {
        return R.layout.activity_third_login;
    }
}
