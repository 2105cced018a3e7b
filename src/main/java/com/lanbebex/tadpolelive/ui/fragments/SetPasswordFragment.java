/*
 * Collects the new password for the last step of either registration or a password reset, and
 * sends it with the phone number and verification code supplied earlier through setPhoneAndCode.
 * Typing enables the complete button and shows the visibility toggle only while the field has
 * text. The toggle switches the field between plain and masked input. The fragment is the
 * LoginView for its own LoginPresenter. On a 200 response it shows a toast and navigates back into
 * the app: to MainActivity after registration, or to LoginActivity after a password change.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanbebex.tadpolelive.MainActivity;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.LoginPresenter;
import com.lanbebex.tadpolelive.util.ActivityStackManager;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.ui.view.LoginView;
import com.lanbebex.tadpolelive.ui.activities.login.LoginActivity;

/**
 * Only onLoginSuccess, onRequestSuccess and onRequestFailed act; the other LoginView callbacks are
 * left empty.
 */
public class SetPasswordFragment extends Fragment implements View.OnClickListener, LoginView {
    @BindView(R.id.et_set_password_password)
    EditText set_password_password_et;

    @BindView(R.id.iv_set_password_visible)
    ImageView set_password_visible_iv;

    @BindView(R.id.tv_set_password_complete)
    TextView set_password_complete_tv;

    private Unbinder unbinder;

    /**
     * Decides which branch the toggle click takes, and flips after every click; true means the
     * next click switches the field to visible input.
     */
    private boolean passwordVisible = true;

    private LoginPresenter presenter;

    private String phone;

    private String verifyCode;

    /**是否为忘记密码*/
    private boolean isModify = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_password, container, false);
        // Binding must come before setupViews, because setupViews reads the bound views to attach
        // listeners and the text watcher.
        unbinder = ButterKnife.bind(this, view);
        setupViews();
        return view;
    }

    private void setupViews() {
        set_password_visible_iv.setOnClickListener(this);
        set_password_complete_tv.setOnClickListener(this);
        // The presenter is given this fragment as its LoginView, so request results come back
        // through the callbacks below.
        presenter = new LoginPresenter(this);
        set_password_password_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the complete button disabled and the toggle icon hidden whenever the field
                // is empty; the empty check in onClick still guards the button.
                if (s.length() > 0) {
                    set_password_visible_iv.setVisibility(View.VISIBLE);
                    set_password_complete_tv.setEnabled(true);
                } else {
                    set_password_visible_iv.setVisibility(View.GONE);
                    set_password_complete_tv.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binder returned in onCreateView is released here, which sets the bound view fields
        // back to null.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_set_password_complete:
                String password = set_password_password_et.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast("密码不能为空");
                    return;
                }
                // Both phone and verifyCode come only from setPhoneAndCode, so a click before that
                // call ends in the empty phone/code toast and no request.
                if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verifyCode)) {
                    if (null != presenter) {
                        // isModify picks the presenter call; both calls take the same three
                        // arguments in the same order.
                        if(isModify){
                            //重置密码流程
                            presenter.updatePassword(phone,verifyCode,password);
                        }else{
                            //注册流程
                            presenter.register(phone, verifyCode, password);
                        }
                    }
                } else {
                    ToastUtils.showToast("手机号或验证码不能为空");
                }
                break;
            case R.id.iv_set_password_visible:
                if (passwordVisible) {
                    set_password_visible_iv.setImageResource(R.drawable.ic_password_visible);
                    // The flag is read before it flips, so the first click after creation shows
                    // the password and the second masks it again.
                    set_password_password_et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    // Changing the input type can move the cursor, so it is put back at the end of
                    // the current text.
                    set_password_password_et.setSelection(set_password_password_et.getText().toString().length());
                    passwordVisible = !passwordVisible;
                } else {
                    set_password_visible_iv.setImageResource(R.drawable.ic_password_hide);
                    set_password_password_et.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    set_password_password_et.setSelection(set_password_password_et.getText().toString().length());
                    passwordVisible = !passwordVisible;
                }
                break;
            default:
                break;
        }
    }

    /**
     * set phone and verifyCode
     *
     * @param phone
     */
    public void setPhoneAndCode(String phone, String verifyCode,boolean isModify) {
        // Only stores the values, with no checks; onClick validates them when the complete button
        // is pressed.
        this.phone = phone;
        this.verifyCode = verifyCode;
        this.isModify = isModify;
    }

    @Override
    public void showEmptyState(boolean isLoading, boolean isFullScreen) {

    }

    @Override
    public void onCodeSent() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onLoginSuccess(ApiResponse<AccountInfo> response) {
        if ((response.getCode() == 200)) {
            ToastUtils.showToast("注册成功");
            // A false return from the stack manager means it did not handle navigation, so
            // MainActivity is started with SINGLE_TOP and CLEAR_TOP to reuse the existing instance
            // and close the activities above it.
            if(!ActivityStackManager.getInstance().finishActivitiesAboveLivePlayRoom()) {
                Intent intent;
                intent = new Intent(getActivity(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    public void showMessage(String s) {

    }

    @Override
    public void onRequestFailed(int code, String error) {
        // Failures of either request are shown as a toast made by CommonUtils.errorMessageOr from
        // the code and message.
        ToastUtils.showToast(CommonUtils.errorMessageOr(code, error));
    }

    @Override
    public void onDataReceived(Object obj, String url) {

    }

    @Override
    public void onRequestSuccess(ApiResponse<Object> response) {
        // Any code other than 200 is ignored here, with no message and no navigation.
        if ((response.getCode() == 200)) {
            ToastUtils.showToast("密码设置成功");

            Intent intent;
            intent = new Intent(getActivity(), LoginActivity.class);
            // CLEAR_TOP returns to an existing LoginActivity in the task and finishes the
            // activities above it, including the one hosting this fragment.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
