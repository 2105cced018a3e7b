/*
 * Runs the account-settings flows on screens reached from the My tab: SettingsActivity, then
 * AccountSettingActivity, then PhoneBindActivity or ModifyPasswordActivity. Codes are never
 * guessed: sendCode taps the screen's button and reads the code the test server recorded for that
 * mobile, and wrong-code cases type a value certain to differ from it. Results are checked through
 * toasts, whether the screen finishes, the account held by MainApplication, and fresh logins
 * through LoginModel.
 */
package com.lanbebex.tadpolelive.my;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.model.LoginModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.profile.AccountSettingActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.ModifyPasswordActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.PhoneBindActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.SettingsActivity;
import com.lanbebex.tadpolelive.ui.fragments.MyFragment;
import com.lanbebex.tadpolelive.wxapi.WxApiManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Bind the mobile number with an SMS code, change the password with an SMS code. */
public class PhoneAndPasswordTest extends MyTestBase {

    /** An account with no mobile number: a WeChat login (the code is this test's own). */
    private static AccountInfo loginWithoutPhone() {
        SendAuth.Resp resp = new SendAuth.Resp();
        // A unique code per call makes each call open a new open-login account with no mobile; the
        // account is then saved as the current one.
        resp.code = "my-" + freshMobile();
        AtomicReference<AccountInfo> account = new AtomicReference<>();
        WxApiManager.getInstance().loginWithCode(resp, response -> account.set(response.getData()));
        await("user/openLogin", () -> account.get() != null);
        AppDataManager.saveAccountInfo(account.get(), true, false);
        return account.get();
    }

    private static AccountSettingActivity openAccountSettings() {
        MyFragment my = openMyTab();
        click(my.getView().findViewById(R.id.settings_lly));
        SettingsActivity settings = follow(my.getActivity(), SettingsActivity.class);
        click(settings.findViewById(R.id.account_setting_lly));
        return follow(settings, AccountSettingActivity.class);
    }

    /**
     * setText runs the field's TextWatchers, so screens that enable buttons from their input react
     * as they would to typing.
     */
    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Asks for a code on the screen and returns the one the server sent. */
    private static String sendCode(View screen, String mobile) {
        // The code is read only after the server has recorded one for this mobile.
        click(screen.findViewById(R.id.send_code_tv));
        await("user/sendCodeForRegister", () -> server().lastSmsCode(mobile) != null);
        return server().lastSmsCode(mobile);
    }

    /**
     * Logs in through LoginModel without any screen and returns "ok" or the server's failure
     * message, so a test can compare old and new passwords.
     */
    private static String login(String mobile, String password) {
        AtomicReference<String> result = new AtomicReference<>();
        new LoginModel().doLogin(mobile, password, new OnResponseListener<ApiResponse<AccountInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                result.set("ok");
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                result.set(msg);
            }
        });
        await("user/login", () -> result.get() != null);
        return result.get();
    }

    @Test
    public void bindPhoneWithSmsCode() {
        loginWithoutPhone();
        AccountSettingActivity account = openAccountSettings();
        click(account.findViewById(R.id.phone_bind_lly));
        PhoneBindActivity bind = follow(account, PhoneBindActivity.class);
        View screen = bind.getWindow().getDecorView();
        assertEquals("绑定手机", ((TextView) bind.findViewById(R.id.title_tv)).getText().toString());

        String mobile = freshMobile();
        type(screen, R.id.phone_et, mobile);
        String code = sendCode(screen, mobile);
        // The send button stays disabled while the resend countdown runs.
        await("the resend countdown", () -> !bind.findViewById(R.id.send_code_tv).isEnabled());
        type(screen, R.id.code_et, code);
        click(bind.findViewById(R.id.action_tv));
        // The bind screen finishing is the sign that binding succeeded.
        await("user/bindMobileByCode", bind::isFinishing);
        // The account held by MainApplication is refreshed from the server after binding, so
        // polling waits for the new mobile.
        await("the account from user/getUserInfo", () -> mobile.equals(MainApplication.getInstance().getAccountInfo().getMobile()));
        assertEquals("BIND", MainApplication.getInstance().getAccountInfo().getMobileStatus());

        click(account.findViewById(R.id.phone_bind_lly));
        // With a number bound, tapping the entry again only shows a toast naming it.
        assertEquals("已绑定" + mobile, lastToast());
    }

    @Test
    public void bindRefusesBadNumberWrongCodeAndTakenNumber() {
        loginWithoutPhone();
        AccountSettingActivity account = openAccountSettings();
        // changing the password needs a bound phone: the dialog leads to binding
        click(account.findViewById(R.id.password_modify_lly));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.right_tv).performClick();
        // Confirming closes the dialog before PhoneBindActivity opens.
        assertFalse(confirm.isShowing());
        PhoneBindActivity bind = follow(account, PhoneBindActivity.class);
        View screen = bind.getWindow().getDecorView();

        type(screen, R.id.phone_et, "12345");
        click(bind.findViewById(R.id.send_code_tv));
        // The short number is refused on the device: the toast is read at once, with no await.
        assertEquals("手机号不符合规则", lastToast());

        String mobile = freshMobile();
        type(screen, R.id.phone_et, mobile);
        String code = sendCode(screen, mobile);
        // Picks a code certain to be wrong: 111111 if the real one is 000000, otherwise 000000.
        type(screen, R.id.code_et, code.equals("000000") ? "111111" : "000000");
        click(bind.findViewById(R.id.action_tv));
        await("the refusal", () -> "验证码错误".equals(lastToast()));

        // 13800000002 belongs to a seed account
        type(screen, R.id.phone_et, "13800000002");
        type(screen, R.id.code_et, sendCode(screen, "13800000002"));
        click(bind.findViewById(R.id.action_tv));
        await("the refusal", () -> "该手机号已被绑定".equals(lastToast()));
        // Every refusal leaves the screen open and the account unbound.
        assertFalse(bind.isFinishing());
        assertEquals("UNBIND", MainApplication.getInstance().getAccountInfo().getMobileStatus());
    }

    @Test
    public void changePasswordWithSmsCodeThenLoginWithIt() {
        String mobile = freshMobile();
        registerAndLogin(mobile, "123456");
        AccountSettingActivity account = openAccountSettings();
        click(account.findViewById(R.id.password_modify_lly));
        ModifyPasswordActivity modify = follow(account, ModifyPasswordActivity.class);
        View screen = modify.getWindow().getDecorView();
        assertEquals(mobile, ((TextView) modify.findViewById(R.id.phone_tv)).getText().toString());
        // The confirm button stays disabled until code and passwords are filled in.
        assertFalse(modify.findViewById(R.id.action_tv).isEnabled());

        String code = sendCode(screen, mobile);
        // Here the countdown shows as timer_tv becoming visible.
        await("the resend countdown", () -> modify.findViewById(R.id.timer_tv).getVisibility() == View.VISIBLE);
        type(screen, R.id.code_et, code);
        type(screen, R.id.password_et, "654321");
        type(screen, R.id.password_confirm_et, "654321");
        assertTrue(modify.findViewById(R.id.action_tv).isEnabled());
        click(modify.findViewById(R.id.action_tv));
        await("user/updatePassword", modify::isFinishing);
        assertEquals("修改成功", lastToast());

        // The new password logs in and the old one is rejected.
        assertEquals("ok", login(mobile, "654321"));
        assertEquals("账号或密码错误", login(mobile, "123456"));
    }

    @Test
    public void passwordChangeRefusesMismatchAndWrongCode() {
        String mobile = freshMobile();
        registerAndLogin(mobile, "123456");
        AccountSettingActivity account = openAccountSettings();
        click(account.findViewById(R.id.password_modify_lly));
        ModifyPasswordActivity modify = follow(account, ModifyPasswordActivity.class);
        View screen = modify.getWindow().getDecorView();
        String code = sendCode(screen, mobile);
        type(screen, R.id.code_et, code);
        type(screen, R.id.password_et, "654321");
        type(screen, R.id.password_confirm_et, "654320");
        click(modify.findViewById(R.id.action_tv));
        // The mismatch is refused on the device, so the toast is read without waiting.
        assertEquals("两个密码输入不一致,请重新输入", lastToast());

        type(screen, R.id.password_confirm_et, "654321");
        type(screen, R.id.code_et, code.equals("000000") ? "111111" : "000000");
        click(modify.findViewById(R.id.action_tv));
        await("the refusal", () -> "验证码错误".equals(lastToast()));
        assertFalse(modify.isFinishing());
        // After both refusals the original password still works.
        assertEquals("ok", login(mobile, "123456"));
    }
}
