/*
 * Runs the password recovery screen, with a verification form and a set-password form stacked in
 * fl_retrieve_edit and only one shown at a time. The intent extra page decides where it opens. The
 * value 1 opens the set-password form directly, using phoneNumber and code from the intent, and
 * any other value opens verification first. After verification, onVerified moves to the
 * set-password form. initView also builds an agreement line with two clickable, coloured ranges
 * that open web pages.
 */
package com.lanbebex.tadpolelive.ui.activities.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.ui.activities.BaseActivity;
import com.lanbebex.tadpolelive.ui.activities.WebViewActivity;
import com.lanbebex.tadpolelive.ui.fragments.RetrieveFragment;
import com.lanbebex.tadpolelive.ui.fragments.SetPasswordFragment;

public class RetrieveActivity extends BaseActivity implements View.OnClickListener, RetrieveFragment.VerifyCallback {
    @BindView(R.id.iv_login_back)
    ImageView login_back_iv;
    @BindView(R.id.tv_retrieve_password)
    TextView retrieve_password_tv;
    @BindView(R.id.tv_login_sw)
    TextView login_sw_tv;
    @BindView(R.id.tv_retrieve_go_login)
    TextView retrieve_go_login_tv;

    private FragmentManager fragmentManager;
    /**
     * Its callback is this activity, which is how onVerified gets called.
     */
    private RetrieveFragment retrieveFragment;
    private FragmentTransaction fragmentTransaction;
    private SetPasswordFragment setPasswordFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_retrieve;
    }

    @Override
    public void initView() {
        // Same back-icon margin change as on the login screen, done here in initView; the parent
        // must again be a RelativeLayout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) login_back_iv.getLayoutParams();
            layoutParams.topMargin = 30;
            login_back_iv.setLayoutParams(layoutParams);
        }
        login_sw_tv.setOnClickListener(this);
        login_back_iv.setOnClickListener(this);
        retrieve_go_login_tv.setOnClickListener(this);
        // The span ranges [8,12) and [15,19) cover the characters of the two titles passed to
        // WebViewActivity, so changing this text means moving all four pairs of indexes.
        final SpannableString spnSds = new SpannableString("登录即代表同意 用户协议 与 隐私政策");
        spnSds.setSpan(new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                // Sets the highlight colour to transparent so a tapped span shows no pressed
                // background.
                if (widget instanceof TextView) {
                    final TextView textView = (TextView) widget;
                    textView.setHighlightColor(textView.getContext().getResources().getColor(android.R.color.transparent));
                }
                // The opened page is the fixed uri below; html info is only checked to be present.
                // When it is null, a toast is shown, loadHtml starts, and the user has to tap
                // again.
                if (AppDataManager.getInstance().getHtmlInfo() == null) {
                    RetrieveActivity.this.showToast("正在查询，请重试");
                    AppDataManager.getInstance().loadHtml();
                    return;
                }
                final Intent intent = new Intent(RetrieveActivity.this, WebViewActivity.class);
                intent.putExtra("uri", "https://static.example/other-html/assets/static/html/yhxy.html?version=1906101407");
                intent.putExtra("title", "用户协议");
                RetrieveActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(final TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 8, 12, 33);
        // Same steps as the agreement span, but for the privacy range and page.
        spnSds.setSpan(new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                if (widget instanceof TextView) {
                    final TextView textView = (TextView) widget;
                    textView.setHighlightColor(textView.getContext().getResources().getColor(android.R.color.transparent));
                }
                if (AppDataManager.getInstance().getHtmlInfo() == null) {
                    RetrieveActivity.this.showToast("正在查询，请重试");
                    AppDataManager.getInstance().loadHtml();
                    return;
                }
                final Intent intent = new Intent(RetrieveActivity.this, WebViewActivity.class);
                intent.putExtra("uri", "https://static.example/other-html/assets/static/html/zbyszc.html?version=1906101407");
                intent.putExtra("title", "隐私政策");
                RetrieveActivity.this.startActivity(intent);
            }

            @Override
            public void updateDrawState(final TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 15, 19, 33);
        // Colours exactly the two clickable ranges, so the styled text matches what can be tapped.
        spnSds.setSpan(new ForegroundColorSpan(Color.parseColor("#1CD388")), 8, 12, 33);
        spnSds.setSpan(new ForegroundColorSpan(Color.parseColor("#1CD388")), 15, 19, 33);
        initFragments();
    }

    /**
     * Always creates both fragments and adds both to the same container. The callback is set
     * before the commit, so a verification in the first form reaches onVerified.
     */
    private void initFragments() {
        this.fragmentManager = this.getSupportFragmentManager();
        this.retrieveFragment = new RetrieveFragment();
        this.setPasswordFragment = new SetPasswordFragment();
        this.retrieveFragment.setCallback(this);
        this.fragmentTransaction = this.fragmentManager.beginTransaction();
        this.fragmentTransaction.add(R.id.fl_retrieve_edit, this.retrieveFragment, "retrieveFragment").add(R.id.fl_retrieve_edit, this.setPasswordFragment, "setPasswordFragment");
        // With page 1, the set-password form is shown at once, the title changes, and isModify is
        // false; without the extras, phone and code reach the fragment as null.
        if (this.getIntent().getIntExtra("page", 0) == 1) {
            final String phone = this.getIntent().getStringExtra("phoneNumber");
            final String code = this.getIntent().getStringExtra("code");
            // First login of a new number: isModify false (register, user/regByMobile); onVerified
            // (forgot password) passes true (reset, user/updatePassword).
            this.setPasswordFragment.setPhoneAndCode(phone, code, false);
            this.retrieve_password_tv.setText("设置密码");
            this.fragmentTransaction.show(this.setPasswordFragment).hide(this.retrieveFragment);
        } else {
            this.fragmentTransaction.show(this.retrieveFragment).hide(this.setPasswordFragment);
        }
        this.fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onClick(final View v) {
        // Both go-login and back only finish, returning to the screen that started this one;
        // ThirdLoginActivity opens on top of it.
        switch (v.getId()) {
            case R.id.tv_retrieve_go_login:
                this.finish();
                break;
            case R.id.tv_login_sw:
                this.startActivity(new Intent(this, ThirdLoginActivity.class));
                break;
            case R.id.iv_login_back:
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onVerified(final String phone, final String code) {
        this.setPasswordFragment.setPhoneAndCode(phone, code, true);
        this.retrieve_password_tv.setText("设置密码");
        final FragmentTransaction transaction = this.fragmentManager.beginTransaction().show(this.setPasswordFragment).hide(this.retrieveFragment);
        transaction.commitAllowingStateLoss();
    }
}
