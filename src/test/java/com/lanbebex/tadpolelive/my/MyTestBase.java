/*
 * Gives the My tab tests one way to reach MyFragment, through MainActivity as a user would.
 * openMyTab fully sets up a new MainActivity, taps the My tab through the shared click helper, and
 * looks the fragment up by its layout id fg_my. The non-null assertion stops a failed lookup at
 * the source, so callers can use the fragment and its view directly.
 */
package com.lanbebex.tadpolelive.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.lanbebex.tadpolelive.AppTestBase;
import com.lanbebex.tadpolelive.MainActivity;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.model.LoginModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.fragments.MyFragment;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The My tab's tests: fresh accounts made through the app's own request path, and the way to the tab. */
abstract class MyTestBase extends AppTestBase {

    /** Starts the app and taps the My tab, as the user does. */
    static MyFragment openMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_menu_my_lly));
        // The fragment is looked up only after the tab tap, the point at which the test expects it
        // to exist.
        MyFragment fragment = (MyFragment) main.getSupportFragmentManager().findFragmentById(R.id.fg_my);
        assertNotNull(fragment);
        return fragment;
    }
}
