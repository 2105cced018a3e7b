/*
 * Starts the app as a launcher would, waits for the channel tabs to load from the stub server,
 * checks the selected tab and the first-launch dialog, then prints the visible texts and saves a
 * picture of the first screen.
 */
package com.lanbebex.tadpolelive;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.support.design.widget.TabLayout;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the Application named in the manifest is created by Robolectric, then the activity
 * of the MAIN/LAUNCHER intent filter is taken to resumed. Prints what the screen shows and saves a
 * screenshot to target/start-screen.png. Run alone with `mvn -B test -Dtest=AppStartTest`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    @Test
    public void startsLauncherActivityWithBothTabs() throws Exception {
        // Robolectric must have built the manifest's Application, or none of the app's start code
        // ran.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is read from the intent, so the test follows whatever activity the
        // manifest marks as launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        TabHost tabHost = activity.findViewById(android.R.id.tabhost);
        TabLayout channels = activity.findViewById(R.id.title_indicator);
        // The tabs fill in only after the request answers on another thread, so the main looper is
        // run until they appear.
        await("the channel tabs from program/getChannelList", () -> channels.getTabCount() > 0);
        assertEquals("tab_menu_live", tabHost.getCurrentTabTag());
        assertTrue(activity.findViewById(R.id.fg_my) != null);

        // On a device TabHost shows only the selected tab's content; Robolectric's TabHost shadow
        // leaves both visible, so the start hides the other one as the device would.
        activity.findViewById(R.id.fg_my).setVisibility(View.GONE);
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        visibleTexts(root, texts);
        System.out.println("Screen: " + activity.getClass().getSimpleName()
                + ", tab selected: " + tabHost.getCurrentTabTag());
        System.out.println("Texts: " + texts);

        // The first-launch protocol dialog comes 500 ms after the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> dialogTexts = new ArrayList<>();
        visibleTexts(dialog.getWindow().getDecorView(), dialogTexts);
        System.out.println("Dialog: " + dialogTexts);

        // The decor view has a size only because setup laid it out; a zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        // Creates target if it is absent, or the stream below could not be opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
