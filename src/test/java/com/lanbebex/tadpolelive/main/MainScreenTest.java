/*
 * Tests the main entry screen through a MainActivity built by Robolectric. It covers start-up
 * state, the two consent dialogs on first launch, tab switching and the centre button, the double
 * back press, and the upgrade from the server's version check to the install Intent. Consent flags
 * live in AppDataManager and carry over to a later launch, so tests that are not about the dialogs
 * set both flags first with agreeAll. Upgrade tests change the version the server offers and put
 * it back to 1.0.0 in finally, so the offer does not outlive the test.
 */
package com.lanbebex.tadpolelive.main;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import com.lanbebex.tadpolelive.AppTestBase;
import com.lanbebex.tadpolelive.MainActivity;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.bootstrap.AppInitializer;
import com.lanbebex.tadpolelive.ui.activities.login.LoginActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.RechargeListActivity;
import com.lanbebex.tadpolelive.ui.services.AppUpgradeService;

import android.content.pm.PackageInfo;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.Permission;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up, first-launch consent, the main tabs and the upgrade. */
public class MainScreenTest extends AppTestBase {

    /**
     * setup drives create, start, resume and visible, so the returned activity has its views and
     * has run its start-up code.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * With both flags set, launch shows neither consent dialog over the screen under test.
     */
    private static void agreeAll() {
        AppDataManager.setFirstSetupDone();
        AppDataManager.setProtocolAgreed();
    }

    @Test
    public void startUpRunsEveryStepAndChecksTheSession() {
        MainApplication app = MainApplication.getInstance();
        // Start-up has already run in the application before the test body, so its results are
        // checked directly: the channel id and the notification channel with id "2".
        assertEquals("a_website", app.getChannelId());
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel("2"));
        // No saved session: the session check logs in as a visitor.
        await("visitor session", () -> !app.getAccountInfo().getSession_id().isEmpty());
        // A visitor session carries a session id yet does not count as logged in.
        assertFalse(app.isLoggedIn());

        // A saved, valid session is refreshed from the server at the next start.
        loginWithPassword("13800000002", "123456");
        // The nickname is overwritten locally, so the await below passes only once
        // AppInitializer.init fetches the account from the server again.
        app.getAccountInfo().setNickname("stale");
        AppInitializer.init();
        await("account refresh", () -> "路人甲".equals(app.getAccountInfo().getNickname()));
        assertTrue(app.isLoggedIn());
    }

    @Test
    public void firstLaunchShowsProtocolThenPrivacyAndRemembersConsent() {
        launch();
        // idleFor advances the main looper clock by 600 ms so that delayed posts run, including
        // the one that shows the protocol dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog protocol = ShadowDialog.getLatestDialog();
        assertTrue(protocol.isShowing());
        // right_tv is the agree button in both dialogs. Agreeing to the protocol clears the
        // first-setup flag and brings up the privacy dialog.
        protocol.findViewById(R.id.right_tv).performClick();
        idleMain();
        assertFalse(AppDataManager.isFirstSetup());

        Dialog privacy = ShadowDialog.getLatestDialog();
        // The identity check confirms that a second dialog opened rather than the protocol dialog
        // being reused.
        assertTrue(privacy != protocol && privacy.isShowing());
        privacy.findViewById(R.id.right_tv).performClick();
        idleMain();
        assertTrue(AppDataManager.isProtocolAgreed());
        assertFalse(privacy.isShowing());

        // The next launch shows neither dialog.
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // getShownDialogs keeps every dialog shown during the test, including both from the first
        // launch. Any other dialog passes only if it has no right_tv, so no consent dialog
        // appeared again.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertTrue(dialog == protocol || dialog == privacy || dialog.findViewById(R.id.right_tv) == null);
        }
    }

    @Test
    public void refusingPrivacyExitsAndLeavesTheFlagUnset() {
        // Only the first-setup flag is set, so launch goes straight to the privacy dialog, and it
        // is already the latest dialog without idling.
        AppDataManager.setFirstSetupDone();
        launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        SecurityManager before = System.getSecurityManager();
        // The manager turns System.exit into a SecurityException so the exit on refusal can be
        // caught instead of stopping the test JVM. checkPermission is empty so that every other
        // check, including putting the old manager back, passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            privacy.findViewById(R.id.left_tv).performClick();
        idleMain();
            // Reached only if refusing did not exit.
            throw new AssertionError("refusing should exit");
        } catch (SecurityException expected) {
            // The message carries the exit status, so this requires exit code 0.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restoring the previous manager in finally keeps exit interception out of later
            // tests.
            System.setSecurityManager(before);
        }
        assertFalse(AppDataManager.isProtocolAgreed());
    }

    @Test
    public void tabsCentreButtonAndBack() {
        agreeAll();
        MainActivity activity = launch();
        TabHost tabHost = activity.findViewById(android.R.id.tabhost);

        activity.findViewById(R.id.tab_menu_my_lly).performClick();
        idleMain();
        // The My tab is index 1 and the live tab index 0. Selection shows on child 0 of the My
        // layout but on child 1 of the live layout.
        assertEquals(1, tabHost.getCurrentTab());
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.tab_menu_my_lly)).getChildAt(0).isSelected());
        assertFalse(((android.view.ViewGroup) activity.findViewById(R.id.tab_menu_live_lly)).getChildAt(0).isSelected());
        activity.findViewById(R.id.tab_menu_live_lly).performClick();
        idleMain();
        assertEquals(0, tabHost.getCurrentTab());
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.tab_menu_live_lly)).getChildAt(1).isSelected());

        // Logged out the centre button opens login, logged in the recharge list.
        activity.findViewById(R.id.live_iv).performClick();
        idleMain();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        loginWithPassword("13800000002", "123456");
        activity.findViewById(R.id.live_iv).performClick();
        idleMain();
        assertEquals(RechargeListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The first back press is ignored, a second within 2 s sends the task back.
        activity.onBackPressed();
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        // The second press moves the task back without finishing the activity.
        assertFalse(activity.isFinishing());
    }

    /**
     * The device's DownloadManager for this app (targetSdk 28, legacy storage) takes any folder of the
     * external storage, under the external storage directory; Robolectric's shadow only takes the
     * standard ones, in another folder.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * The shadowed Request, returned below so that chained builder calls keep working.
         */
        @RealObject
        DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // The destination is the external storage directory, then dirType as a folder, then
            // subPath, resolved through the parent shadow's setDestinationFromBase.
            setDestinationFromBase(new File(Environment.getExternalStorageDirectory(), dirType), subPath);
            return request;
        }
    }

    private static Dialog awaitUpgradeDialog() {
        // A one-element array lets the lambda keep the match, because lambdas capture only
        // effectively final locals. The dialog with a version_tv view that is showing is taken as
        // the upgrade dialog.
        Dialog[] shownUpgrade = new Dialog[1];
        await("upgrade dialog", () -> {
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.isShowing() && shown.findViewById(R.id.version_tv) != null) {
                    shownUpgrade[0] = shown;
                }
            }
            return shownUpgrade[0] != null;
        });
        return shownUpgrade[0];
    }

    /** Version parts compare as numbers: 10.0.0 is newer than the installed 1.0.0. */
    @Test
    public void twoDigitVersionPartIsNewer() throws Exception {
        agreeAll();
        server().setUpgrade("10.0.0", 1);
        try {
            launch();
            awaitUpgradeDialog();
        } finally {
            // Restored in finally so a failed wait does not leave the newer version on offer.
            server().setUpgrade("1.0.0", 0);
        }
    }

    @Test
    @Config(shadows = LegacyStorageRequest.class)
    public void newerVersionOffersUpgradeDownloadsAndInstalls() throws Exception {
        agreeAll();
        server().setUpgrade("9.9.9", 1);
        MainActivity activity;
        Dialog dialog;
        try {
            activity = launch();
            dialog = awaitUpgradeDialog();
        } finally {
            server().setUpgrade("1.0.0", 0);
        }
        // The dialog shows the offered version with a V prefix.
        assertEquals("V9.9.9", ((TextView) dialog.findViewById(R.id.version_tv)).getText().toString());

        // Without the storage permission the tap asks for it.
        dialog.findViewById(R.id.ok_tv).performClick();
        idleMain();
        assertEquals("请授权写权限", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Without the permission the tap must not start the upgrade service.
        assertNull(shadowOf(activity).getNextStartedService());

        // Once the permission is granted, the same tap starts AppUpgradeService.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.findViewById(R.id.ok_tv).performClick();
        idleMain();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AppUpgradeService.class.getName(), service.getComponent().getClassName());
        // Registers a package under the system downloads provider's name in the shadow package
        // manager before the service is built.
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
        // The service is built from the recorded Intent, and startCommand(0, 1) runs
        // onStartCommand with flags 0 and start id 1.
        AppUpgradeService upgrade = Robolectric.buildService(AppUpgradeService.class, service).create().startCommand(0, 1).get();

        // The device's download manager fetches the file from the server, then reports completion.
        DownloadManager dm = (DownloadManager) upgrade.getSystemService(Application.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadowDm = shadowOf(dm);
        assertEquals(1, shadowDm.getRequestCount());
        // downloadId is private, so reflection reads it both to look up the request and to address
        // the completion broadcast.
        Field idField = AppUpgradeService.class.getDeclaredField("downloadId");
        idField.setAccessible(true);
        long downloadId = idField.getLong(upgrade);
        DownloadManager.Request request = shadowDm.getRequest(downloadId);
        assertEquals(server().getBaseUrl() + "download/app.apk", shadowOf(request).getUri().toString());
        File target = new File(shadowOf(request).getDestination().getPath());
        // The shadow DownloadManager fetches nothing, so the test downloads the APK from the test
        // server itself and writes it to the request's destination, creating the folders first.
        target.getParentFile().mkdirs();
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // The request is marked successful before the completion broadcast, whose extra carries
        // the same id; idling then lets the service handle it.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        upgrade.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, downloadId));
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Installing is an ACTION_VIEW Intent with the APK MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
