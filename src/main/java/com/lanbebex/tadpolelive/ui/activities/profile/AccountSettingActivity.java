/*
 * Account settings screen with two actions, phone binding and password change, both gated on the
 * cached AccountInfo's mobile status being exactly "BIND". onViewClicked routes taps on the back,
 * phone and password rows. An unbound account is sent to PhoneBindActivity, either directly or
 * through a confirm dialog.
 */
package com.lanbebex.tadpolelive.ui.activities.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.DialogUtils;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;

/**
 * @desc 账号设置
 */
public class AccountSettingActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleTv.setText("账号设置");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_setting;
    }
    @OnClick({R.id.back_iv, R.id.phone_bind_lly, R.id.password_modify_lly})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.back_iv: {
                goBack();
            }break;
            case R.id.phone_bind_lly: { // 绑定手机
                onBindPhoneClicked();
            }break;
            case R.id.password_modify_lly: { // 修改密码
                onChangePasswordClicked();
            }break;
        }
    }

    /**
     * 点击换绑手机时的逻辑
     */
    private void onBindPhoneClicked() {
        // Any status other than "BIND", null included, counts as unbound and opens
        // PhoneBindActivity with 1; a bound account only sees a toast with the stored number.
        if (!TextUtils.equals("BIND", MainApplication.getInstance().getAccountInfo().getMobileStatus())) {
            PhoneBindActivity.start(this, 1);
        } else {
            showToast("已绑定" + MainApplication.getInstance().getAccountInfo().getMobile());
        }
    }

    /**
     * 点击修改密码时的逻辑
     */
    private void onChangePasswordClicked() {
        if (!TextUtils.equals("BIND", MainApplication.getInstance().getAccountInfo().getMobileStatus())) {
            // The cancel button gets no listener; the go-to-bind button closes the dialog before
            // opening PhoneBindActivity with the same 1 as the phone row.
            dialog = DialogUtils.showConfirmDialog(this, ""
                    , "绑定手机号才能修改密码，请先绑定手机","取消", "去绑定"
                    , null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissDialog();
                            // 跳转至绑定手机界面
                            PhoneBindActivity.start(AccountSettingActivity.this
                                    , 1);
                        }
                    }, true);
            dialog.show();
        } else {
            // Only accounts whose status is "BIND" reach the password screen.
            openActivity(ModifyPasswordActivity.class);
        }
    }
}
