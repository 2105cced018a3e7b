/*
 * Implements the account-and-password login screen as a fragment. onCreateView inflates the layout
 * and binds the annotated views. initViews then wires up click handling, two text watchers and the
 * two agreement links. The watchers keep the flags accountFilled and passwordFilled, and the login
 * button is enabled only while both are true. A tap on the button checks the agreement checkbox
 * and non-empty input, then passes the credentials to LoginPresenter, which answers through the
 * LoginView callbacks; onLoginSuccess stores the account, posts a LoginedEvent and navigates
 * onward.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.lanbebex.tadpolelive.entity.events.LoginedEvent;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.ui.view.LoginView;
import com.lanbebex.tadpolelive.ui.activities.WebViewActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the click listener for its three clickable views and as the LoginView the presenter
 * reports to; LoginView callbacks it does not react to have empty bodies.
 */
public class LoginAccountFragment extends Fragment implements View.OnClickListener, LoginView {
    /**
     * Returned by ButterKnife.bind in onCreateView; unbind in onDestroy nulls every bound view
     * field, and a second unbind call throws IllegalStateException.
     */
    private Unbinder unbinder;

    @BindView(R.id.iv_delete_all) ImageView delete_all;
    @BindView(R.id.tv_login_visible) ImageView visible_password_iv;
    @BindView(R.id.tv_account_login_go) TextView account_login_go;
    @BindView(R.id.et_login_account) EditText login_account_et;
    @BindView(R.id.et_login_password) EditText login_password_et;
    @BindView(R.id.tv_login_bottom_protocol) TextView login_bottom_protocol_tv;

    @BindView(R.id.agree_cbox)
    CheckBox agreeCBox;

    /**
     * True while the password field uses the masked input type; each tap on the visibility icon
     * flips it.
     */
    private boolean passwordHidden = true;

    private LoginPresenter presenter;

    /**
     * Each flag is true while its field holds at least one character; both watchers read the other
     * field's flag before enabling the login button.
     */
    private boolean accountFilled = false;
    private boolean passwordFilled = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_login_account, container, false);

        // Must come before initViews, which dereferences the bound view fields to attach
        // listeners.
        unbinder = ButterKnife.bind(this, root);

        initViews();

        return root;
    }

    private void initViews() {
        delete_all.setOnClickListener(this);

        visible_password_iv.setOnClickListener(this);
        account_login_go.setOnClickListener(this);

        // The presenter reports back through the LoginView callbacks below, such as
        // onLoginSuccess and onRequestFailed.
        presenter = new LoginPresenter(this);

        // After each change to the account field, shows the clear icon and recomputes the button
        // state. Example: typing "a" with an empty password sets accountFilled to true but leaves
        // the button disabled because passwordFilled is still false. Deleting the last character
        // hides the icon and disables the button whatever the password holds.
        login_account_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0) {
                    delete_all.setVisibility(View.VISIBLE);
                    accountFilled = true;
                    if (passwordFilled) {
                        account_login_go.setEnabled(true);
                    } else {
                        account_login_go.setEnabled(false);
                    }
                } else {
                    delete_all.setVisibility(View.GONE);
                    accountFilled = false;
                    account_login_go.setEnabled(false);
                }
            }
        });

        // Mirrors the account watcher for the password field, but shows or hides the visibility
        // toggle icon instead of the clear icon.
        login_password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0) {
                    visible_password_iv.setVisibility(View.VISIBLE);
                    passwordFilled = true;
                    if (accountFilled) {
                        account_login_go.setEnabled(true);
                    } else {
                        account_login_go.setEnabled(false);
                    }
                } else {
                    visible_password_iv.setVisibility(View.GONE);
                    passwordFilled = false;
                    account_login_go.setEnabled(false);
                }
            }
        });

        // The span offsets below index into this exact text: characters 8 to 11 are the first link
        // title and 15 to 18 the second, so the exclusive ends are 12 and 19. Changing the wording
        // means recomputing all four ranges.
        SpannableString spanStr = new SpannableString("登录即代表同意 用户协议 与 隐私政策");
        ClickableSpan clickableSpan =
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                        // A transparent highlight color keeps the TextView from painting a
                        // selection highlight over the tapped link.
                        if (widget instanceof TextView) {
                            ((TextView) widget).setHighlightColor(widget.getContext().getResources().getColor(android.R.color.transparent));
                        }

                        // Link targets come from AppDataManager's HTML info. If that info is not
                        // loaded yet, a reload is requested and the tap does nothing else, so a
                        // later tap can open the page.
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
        // Clickable range for the user agreement link, which opens the protocol URL in
        // WebViewActivity.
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
        // Clickable range for the privacy policy link, followed by the same foreground color on
        // both link ranges.
        spanStr.setSpan(clickableSpan, 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#1CD388")), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#1CD388")), 15, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        login_bottom_protocol_tv.setText(spanStr);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        login_bottom_protocol_tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls all bound view fields, so any code that touches them after this point sees null.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; only the three views registered in initViews send clicks here.
        switch (v.getId()) {
            case R.id.iv_delete_all:
                // Setting empty text fires the account watcher, which hides this icon, clears
                // accountFilled and disables the login button.
                login_account_et.setText("");
                break;
            case R.id.tv_login_visible:
                // Switches between the visible-password and masked input types and swaps the
                // matching icon. The selection is then set to the text length, so the cursor stays
                // after the last character once the type has changed.
                if (passwordHidden) {
                    visible_password_iv.setImageResource(R.drawable.ic_password_visible);
                    login_password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    login_password_et.setSelection(login_password_et.getText().toString().length());
                    passwordHidden = !passwordHidden;
                } else {
                    visible_password_iv.setImageResource(R.drawable.ic_password_hide);
                    login_password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    login_password_et.setSelection(login_password_et.getText().toString().length());
                    passwordHidden = !passwordHidden;
                }
                break;
            case R.id.tv_account_login_go:
                // The agreement must be checked before anything else; otherwise only a toast is
                // shown and no request is sent.
                if (!agreeCBox.isChecked()) {
                    ToastUtils.showToastOnMainThread("请先阅读并勾选同意隐私政策协议条款");
                    return;
                }

                String account = login_account_et.getText().toString();
                String password = login_password_et.getText().toString();

                // Checked again here, in addition to the watchers that gate the button.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
                    ToastUtils.showToastOnMainThread("账号或密码不能为空");
                    return;
                }

                // The result arrives later through onLoginSuccess or onRequestFailed.
                presenter.login(account, password);
                break;
        }
    }

    @Override
    public void onLoginSuccess(ApiResponse<AccountInfo> response) {
        try {
            if (response.getCode() == 200) {
                // The account is saved before the LoginedEvent is posted.
                AppDataManager.saveAccountInfo(response.getData(), true, false);
                EventBus.getDefault().post(new LoginedEvent());
                // When the stack manager returns false, MainActivity is started with CLEAR_TOP and
                // SINGLE_TOP. These flags make an existing MainActivity in the task come to the
                // front and finish the activities above it, rather than stacking a new instance.
                if (!ActivityStackManager.getInstance().finishActivitiesAboveLivePlayRoom()) {
                    try {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        // CommonUtils.errorMessageOr picks the text to show from the code and the server message.
        ToastUtils.showToast(CommonUtils.errorMessageOr(code, msg));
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

    @Override
    public void onCodeSent() {

    }
}
