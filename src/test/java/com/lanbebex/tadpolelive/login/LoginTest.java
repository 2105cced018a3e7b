/*
 * Runs the login, registration, password-reset, SW-account, agreement-link and logout flows
 * against the stub server through the app's real screens. Tests fill fields and press buttons
 * through small helpers. They read SMS codes the server recorded and wait for login state or
 * toasts, since requests answer asynchronously. Each screen handoff is checked by taking the next
 * started Intent from the Robolectric shadow, and it is built into the next activity when the flow
 * continues.
 */
package com.lanbebex.tadpolelive.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.lanbebex.tadpolelive.AppTestBase;
import com.lanbebex.tadpolelive.MainActivity;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.model.LoginModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.WebViewActivity;
import com.lanbebex.tadpolelive.ui.activities.login.LoginActivity;
import com.lanbebex.tadpolelive.ui.activities.login.RetrieveActivity;
import com.lanbebex.tadpolelive.ui.activities.login.ThirdLoginActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone, password, SW login, set / reset password, agreement links and logout. */
public class LoginTest extends AppTestBase {

    @Test
    public void smsLoginOfKnownNumberSavesAccountBindsDeviceAndReturnsHome() {
        // the push device id the start registered (MainApplication.initPush)
        String deviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        // The later device-binding check needs this id to exist.
        assertNotNull(deviceId);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View phone = fragment(activity, "loginByPhone");
        TextView getCode = phone.findViewById(R.id.tv_login_get_code);
        // Waits for the button to disable, which happens when the code request is answered.
        requestCode(phone, "13800000002");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The button's label becomes a countdown ending in "s后可重新发送".
        assertTrue(getCode.getText().toString().endsWith("s后可重新发送"));
        submitCode(phone, server().lastSmsCode("13800000002"));

        await("login", () -> MainApplication.getInstance().isLoggedIn());
        // 13800000002 is seed user 10002.
        assertEquals(10002, MainApplication.getInstance().getAccountInfo().getUserId());
        assertEquals("13800000002", AppDataManager.getAccountName());
        assertStarted(activity, MainActivity.class);
        // After login the app binds the push device id to that user on the server.
        await("device bound", () -> deviceId.equals(server().deviceNumber(10002)));
        // Advances the main looper's clock by 61 seconds so the resend countdown finishes and the
        // button resets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    @Test
    public void firstSmsLoginOfNewNumberSetsPasswordAndRegisters() {
        // A number not in the seed, so the SMS login must go to the set-password step.
        String number = "13614000001";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View phone = fragment(login, "loginByPhone");
        requestCode(phone, number);
        submitCode(phone, server().lastSmsCode(number));
        Intent next = awaitStarted(login, RetrieveActivity.class);
        // Page 1 of RetrieveActivity is the set-password page; no session exists until it
        // completes.
        assertEquals(1, next.getIntExtra("page", 0));
        assertFalse(MainApplication.getInstance().isLoggedIn());

        RetrieveActivity retrieve = Robolectric.buildActivity(RetrieveActivity.class, next).setup().get();
        assertEquals("设置密码", ((TextView) retrieve.findViewById(R.id.tv_retrieve_password)).getText().toString());
        setPassword(fragment(retrieve, "setPasswordFragment"), "first-pw");

        await("registered", () -> MainApplication.getInstance().isLoggedIn());
        // Finishing the set-password page registers the new number and logs it in.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(number, MainApplication.getInstance().getAccountInfo().getMobile());
        assertStarted(retrieve, MainActivity.class);
    }

    @Test
    public void passwordLoginLogsInAndWrongPasswordShowsServerMessage() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches to the account tab; the idle lets the pending fragment change run before the
        // view is read.
        activity.findViewById(R.id.tv_login_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View account = fragment(activity, "loginByAccount");
        assertTrue(account.isShown());
        // 654321 is wrong for this account; the server's refusal message is shown as a toast.
        submitPassword(account, "13800000003", "654321");
        await("the server's refusal", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MainApplication.getInstance().isLoggedIn());

        submitPassword(account, "13800000003", "123456");
        await("login", () -> MainApplication.getInstance().isLoggedIn());
        assertEquals(10003, MainApplication.getInstance().getAccountInfo().getUserId());
        assertStarted(activity, MainActivity.class);
    }

    @Test
    public void forgotPasswordSetsANewPasswordForTheNextLogin() {
        String number = "13614000002";
        // The account must exist with a first password before the reset flow.
        register(number, "old-pw");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_account).performClick();
        login.findViewById(R.id.tv_login_forget_password).performClick();
        RetrieveActivity retrieve = Robolectric.buildActivity(RetrieveActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        View verify = fragment(retrieve, "retrieveFragment");
        ((EditText) verify.findViewById(R.id.et_retrieve_phone)).setText(number);
        verify.findViewById(R.id.tv_retrieve_get_code).performClick();
        // The next line reads the code, so the server must have recorded it first.
        await("code", () -> server().lastSmsCode(number) != null);
        ((EditText) verify.findViewById(R.id.et_retrieve_code)).setText(server().lastSmsCode(number));
        ((CheckBox) verify.findViewById(R.id.agree_cbox)).setChecked(true);
        verify.findViewById(R.id.tv_retrieve_next).performClick();
        View setPassword = fragment(retrieve, "setPasswordFragment");
        await("set-password page", setPassword::isShown);
        setPassword(setPassword, "new-pw");

        await("password set", () -> "密码设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful reset sends the user back to the login screen.
        assertStarted(retrieve, LoginActivity.class);
        // Logging in with the new password proves the server stored it.
        loginWithPassword(number, "new-pw");
    }

    @Test
    public void swAccountLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_sw).performClick();
        ThirdLoginActivity sw = Robolectric.buildActivity(ThirdLoginActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) sw.findViewById(R.id.et_sw_login_account)).setText("sw10001");
        ((EditText) sw.findViewById(R.id.et_sw_login_password)).setText("123456");
        ((CheckBox) sw.findViewById(R.id.agree_cbox)).setChecked(true);
        sw.findViewById(R.id.tv_sw_login_go).performClick();

        await("login", () -> MainApplication.getInstance().isLoggedIn());
        assertEquals(10001, MainApplication.getInstance().getAccountInfo().getUserId());
        assertStarted(sw, MainActivity.class);
    }

    @Test
    public void phoneNumberAndCodeRulesRefuseWithTheirMessages() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View phone = fragment(activity, "loginByPhone");
        // An empty number, a 10-digit number and one starting with 2 are each refused locally with
        // the same message.
        for (String bad : new String[]{"", "1380000000", "23800000002"}) {
            ((EditText) phone.findViewById(R.id.et_login_phone)).setText(bad);
            phone.findViewById(R.id.tv_login_get_code).performClick();
            assertEquals("请输入正确的手机号", toast());
        }
        // The refused number never reached the server.
        assertNull(server().lastSmsCode("23800000002"));

        requestCode(phone, "13800000001");
        ((EditText) phone.findViewById(R.id.et_login_code)).setText(server().lastSmsCode("13800000001"));
        phone.findViewById(R.id.tv_phone_login_go).performClick();
        // Without the agreement tick the login is refused before any request.
        assertEquals("请先阅读并勾选同意隐私政策协议条款", toast());
        String code = server().lastSmsCode("13800000001");
        // Keeps the first five characters and changes the sixth so the code is surely wrong. For
        // example, "482910" becomes "482911" and "482913" becomes "482910".
        submitCode(phone, code.substring(0, 5) + (code.endsWith("0") ? "1" : "0"));
        await("the server's refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MainApplication.getInstance().isLoggedIn());
    }

    @Test
    public void agreementLinksOpenTheHtmlConfigPages() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement links use the HTML config, so they are read only after it loads.
        await("html config", () -> AppDataManager.getInstance().getHtmlInfo() != null);
        TextView protocol = fragment(activity, "loginByPhone").findViewById(R.id.tv_login_bottom_protocol);
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.getText().length(), ClickableSpan.class);
        // Span 0 is the user agreement and span 1 the privacy policy.
        links[0].onClick(protocol);
        Intent page = assertStarted(activity, WebViewActivity.class);
        assertEquals(AppDataManager.getInstance().getHtmlInfo().getUserProtocolUrl(), page.getStringExtra("uri"));
        links[1].onClick(protocol);
        page = assertStarted(activity, WebViewActivity.class);
        assertEquals(AppDataManager.getInstance().getHtmlInfo().getPrivacy(), page.getStringExtra("uri"));
        // The pages are served by the stub server.
        assertTrue(page.getStringExtra("uri").startsWith(server().getBaseUrl()));
    }

    @Test
    public void logoutFromSettingsEndsSessionAndShowsLiveTab() throws Exception {
        loginWithPassword("13900000001", "123456");
        String session = MainApplication.getInstance().getAccountInfo().getSession_id();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_menu_my_lly).performClick();
        main.get().findViewById(R.id.settings_lly).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        // the screens' account refresh answers first, as it does before a user reaches the button
        awaitRequestsAnswered();
        settings.findViewById(R.id.logout_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // right_tv confirms the logout dialog.
        confirm.findViewById(R.id.right_tv).performClick();

        await("logout", () -> !MainApplication.getInstance().isLoggedIn());
        // The server no longer maps the old session to a user.
        assertNull(server().sessionUser(session));
        // The app keeps an empty account with userId 0 rather than none.
        assertEquals(0, MainApplication.getInstance().getAccountInfo().getUserId());
        assertTrue(settings.isFinishing());
        // newIntent delivers the started Intent to the existing MainActivity, which must then
        // switch to the Live tab.
        main.newIntent(assertStarted(main.get(), MainActivity.class));
        assertEquals("tab_menu_live", ((TabHost) main.get().findViewById(android.R.id.tabhost)).getCurrentTabTag());
    }

    private static String toast() {
        // Toasts are posted to the main looper, so it is drained before reading the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private static View fragment(FragmentActivity activity, String tag) {
        // Assumes the fragment with that tag is already added; otherwise the call fails with a
        // NullPointerException.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static void requestCode(View phone, String number) {
        ((EditText) phone.findViewById(R.id.et_login_phone)).setText(number);
        TextView getCode = phone.findViewById(R.id.tv_login_get_code);
        getCode.performClick();
        // The button disables only when the code request is answered and the countdown starts.
        await("code sent", () -> !getCode.isEnabled());
    }

    private static void submitCode(View phone, String code) {
        ((EditText) phone.findViewById(R.id.et_login_code)).setText(code);
        ((CheckBox) phone.findViewById(R.id.agree_cbox)).setChecked(true);
        phone.findViewById(R.id.tv_phone_login_go).performClick();
    }

    private static void submitPassword(View account, String name, String password) {
        ((EditText) account.findViewById(R.id.et_login_account)).setText(name);
        ((EditText) account.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) account.findViewById(R.id.agree_cbox)).setChecked(true);
        account.findViewById(R.id.tv_account_login_go).performClick();
    }

    private static void setPassword(View page, String password) {
        ((EditText) page.findViewById(R.id.et_set_password_password)).setText(password);
        page.findViewById(R.id.tv_set_password_complete).performClick();
    }

    /** A registered account, made through the app's own register request. */
    private static void register(String number, String password) {
        LoginModel model = new LoginModel();
        model.doGetCodeForRegister(number, new OnResponseListener<ApiResponse<Object>>(false));
        await("code", () -> server().lastSmsCode(number) != null);
        // An array element lets the anonymous listener set the flag.
        boolean[] done = new boolean[1];
        // The code is read from the server only after the await above saw it recorded.
        model.doRegister(number, server().lastSmsCode(number), password, new OnResponseListener<ApiResponse<AccountInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                done[0] = true;
            }
        });
        await("registered", () -> done[0]);
    }

    private static Intent awaitStarted(Activity from, Class<?> target) {
        Intent[] next = new Intent[1];
        // Polls until an activity has started, consuming that Intent from the queue.
        await(target.getSimpleName(), () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(target.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static Intent assertStarted(Activity from, Class<?> target) {
        // Does not wait, so the activity must already have been started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }
}
