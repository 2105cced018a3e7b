/*
 * Walks the settings screens reached from the My tab's settings row: which rows show when logged
 * in or out, what the account-settings rows do, the about page's version and legal links, and the
 * message-tip screen that mirrors the system notification switch. Screens the app starts are read
 * from Robolectric's started-intent queue. MessageTipActivity is built by hand from the captured
 * intent, so the test can drive its lifecycle and watch its label follow the system state.
 */
package com.lanbebex.tadpolelive.my;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.ui.activities.WebViewActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.AboutActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.AccountSettingActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.MessageTipActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.ModifyPasswordActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.SettingsActivity;
import com.lanbebex.tadpolelive.ui.fragments.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and account settings, about and the legal pages, the live-start message settings. */
public class SettingsTest extends MyTestBase {

    /**
     * The same path a user takes: My tab, settings row, then follow into the SettingsActivity that
     * click started.
     */
    private static SettingsActivity openSettings() {
        MyFragment my = openMyTab();
        click(my.getView().findViewById(R.id.settings_lly));
        return follow(my.getActivity(), SettingsActivity.class);
    }

    @Test
    public void settingsAndAccountSettingsShowTheAccountState() {
        String mobile = freshMobile();
        registerAndLogin(mobile, "123456");
        SettingsActivity settings = openSettings();
        // A logged-in account shows the logout entry.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.logout_tv).getVisibility());

        click(settings.findViewById(R.id.account_setting_lly));
        AccountSettingActivity account = follow(settings, AccountSettingActivity.class);
        // With a phone already bound, the bind row opens nothing and only toasts the bound number
        // after a fixed prefix.
        click(account.findViewById(R.id.phone_bind_lly));
        assertEquals("已绑定" + mobile, lastToast());
        click(account.findViewById(R.id.password_modify_lly));
        // The password row starts ModifyPasswordActivity; only the started intent's component is
        // checked, and the screen is not built.
        assertEquals(ModifyPasswordActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutSettingsHideAccountAndLogout() {
        // No login happens in this test, so settings is in its logged-out state: the account row
        // and logout are GONE, not just INVISIBLE.
        SettingsActivity settings = openSettings();
        assertEquals(View.GONE, settings.findViewById(R.id.account_setting_lly).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.logout_tv).getVisibility());
    }

    @Test
    public void aboutShowsVersionAndOpensLegalPages() {
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.about_lly));
        AboutActivity about = follow(settings, AboutActivity.class);
        // The version row must read exactly 1.0.0.
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.version_tv)).getText().toString());
        // The legal page addresses come with the data from common/getHtml, so the clicks below
        // wait until it has loaded.
        await("common/getHtml", () -> AppDataManager.getInstance().getHtmlInfo() != null);

        click(about.findViewById(R.id.user_protocol_lly));
        // Each legal row starts WebViewActivity with a title extra and a uri extra; the uri is the
        // server base plus the h5 page.
        Intent protocol = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals("用户服务协议", protocol.getStringExtra("title"));
        assertEquals(server().getBaseUrl() + "h5/protocol.html", protocol.getStringExtra("uri"));
        click(about.findViewById(R.id.user_privacy_lly));
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals("隐私政策", privacy.getStringExtra("title"));
        assertEquals(server().getBaseUrl() + "h5/privacy.html", privacy.getStringExtra("uri"));
    }

    @Test
    public void liveStartMessageSwitchKeepsItsState() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are off in the system before the screen opens, so it starts in its off
        // state.
        shadowOf(nm).setNotificationsEnabled(false);
        SettingsActivity settings = openSettings();
        click(settings.findViewById(R.id.message_tip_lly));
        Intent tipIntent = shadowOf(settings).getNextStartedActivity();
        // Built from the captured intent with setup, so the controller can pause and resume the
        // screen later.
        ActivityController<MessageTipActivity> tip = Robolectric.buildActivity(MessageTipActivity.class, tipIntent).setup();
        TextView state = tip.get().findViewById(R.id.notification_tv);
        assertEquals("去开启", state.getText().toString());

        // the live-start switch is the app's notification switch in the system settings
        click(tip.get().findViewById(R.id.live_start_lly));
        Intent system = shadowOf(tip.get()).getNextStartedActivity();
        // The live-start row opens this app's details page in the system settings, named by a
        // package: data Uri.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        assertEquals("package:" + tip.get().getPackageName(), system.getData().toString());
        // Stands in for the user switching notifications on in that system page.
        shadowOf(nm).setNotificationsEnabled(true);
        // The label changes only after pause and resume, so the screen reads the system state
        // again when it resumes.
        tip.pause().resume();
        assertEquals("已开启", state.getText().toString());

        // A second instance built from the same intent shows the on state as well.
        MessageTipActivity again = Robolectric.buildActivity(MessageTipActivity.class, tipIntent).setup().get();
        assertEquals("已开启", ((TextView) again.findViewById(R.id.notification_tv)).getText().toString());
        click(tip.get().findViewById(R.id.back_iv));
        // The back button finishes the screen.
        assertTrue(tip.get().isFinishing());
    }
}
