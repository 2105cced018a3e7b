/*
 * Base for the app's Robolectric tests: it points them at one shared StubServer and offers helpers
 * that run the main looper until background requests answer, register or log in accounts through
 * LoginModel, follow started activities and collect visible texts. Before each test it lays out
 * external storage as on a device and fixes the server's day; after each test it waits for
 * outstanding requests, then clears the statics that would leak into the next test: preferences,
 * EventBus and ButterKnife's click gate.
 */
package com.lanbebex.tadpolelive;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.model.LoginModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;

import org.greenrobot.eventbus.EventBus;
import com.lanbebex.tadpolelive.network.RetrofitManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the app as Robolectric starts it, against the shared server replacement. */
@RunWith(AppTestRunner.class)
// Conscrypt as first provider breaks the JDK's TLS set-up (ECFieldF2m) that the wss chat and its server need
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTestBase {

    protected static StubServer server() {
        try {
            // The checked failure of starting the server becomes an unchecked one, so helpers and
            // lambdas can call this freely.
            return StubServer.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs what the main looper has queued (toasts, ButterKnife's click debounce...). */
    protected static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void await(String what, Callable<Boolean> condition) {
        // Ten-second deadline; each round runs the main looper, checks, then sleeps 20 ms so other
        // threads can deliver.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                // Boolean.TRUE.equals treats a null result as not yet.
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which is not an Exception, so it passes the
                    // catch below unchanged.
                    fail("timed out waiting for " + what);
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions from the condition or the sleep end the wait at once, wrapped with what
            // was awaited.
            throw new AssertionError(what, e);
        }
    }

    /**
     * Seeded from the clock, so separate runs tend to start at different numbers.
     */
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    protected static String freshMobile() {
        // Always 11 digits starting with 1: the counter is cut to 7 digits and zero-padded, so
        // 12,345 gives 13650012345.
        return String.format("1365%07d", NEXT.incrementAndGet() % 10000000);
    }

    /** Registers a new account with an SMS code (LoginModel) and keeps it as the logged-in one. */
    protected static AccountInfo registerAndLogin(String mobile, String password) {
        LoginModel model = new LoginModel();
        model.doGetCodeForRegister(mobile, new OnResponseListener<ApiResponse<Object>>(false));
        // The stub server records the code it would have texted; the register call below needs it.
        await("the register code", () -> server().lastSmsCode(mobile) != null);
        AtomicReference<AccountInfo> account = new AtomicReference<>();
        model.doRegister(mobile, server().lastSmsCode(mobile), password, new OnResponseListener<ApiResponse<AccountInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                account.set(response.getData());
            }
        });
        // The account is set from the success callback, which runs only after the request answers.
        await("user/regByMobile", () -> account.get() != null);
        AppDataManager.saveAccountInfo(account.get(), true, false);
        return account.get();
    }

    /** Taps a view and lets the main looper run (ButterKnife takes one tap per frame). */
    protected static void click(View view) {
        view.performClick();
        idleMain();
    }

    /** The latest toast, once the main looper has shown what was posted. */
    protected static String lastToast() {
        idleMain();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Builds the activity the given one started last, with the intent it used. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Robolectric records the start without creating the activity, so a new instance of the
        // expected class is built from the same intent.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        idleMain();
        return activity;
    }

    /** Logs in through the app's own password login and session store, as LoginAccountFragment does. */
    protected static AccountInfo loginWithPassword(String account, String password) {
        AtomicReference<AccountInfo> done = new AtomicReference<>();
        new LoginModel().doLogin(account, password, new OnResponseListener<ApiResponse<AccountInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                AppDataManager.saveAccountInfo(response.getData(), true, false);
                done.set(response.getData());
            }
        });
        await("login of " + account, () -> done.get() != null);
        return done.get();
    }

    /** Collects the texts of the visible TextViews under a view. */
    protected static void visibleTexts(View view, List<String> out) {
        // A hidden or gone view hides its whole subtree, so nothing below it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Android starts one Application per process; Robolectric starts one per test while the app's
     * statics live on. Clear what they carry so that the next test starts like a new process.
     */
    /**
     * As on a device, the app's external files lie under the external storage (FileProvider's
     * external-path); FileProvider keeps its roots in a static, which a new process starts without.
     */
    @Before
    public void externalStorageAsOnDevice() throws Exception {
        // <external>/Android/data/<package>/Pictures
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Four steps up from <external>/Android/data/<package>/Pictures reach <external>, which
        // becomes Environment's external storage directory.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().getParentFile().getParentFile().getParentFile().toPath());
        // FileProvider caches its path roots; clearing the cache makes it rebuild them from the
        // storage root set above.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A test's dates hold at any hour: the server keeps the day the test began until it ends. */
    @Before
    public void oneDayPerTest() {
        // Pinned to the start day so a test running past midnight sees one date throughout;
        // resetProcessState clears it again.
        server().setToday(LocalDate.now());
    }

    /** Lets the app's requests answer; an answer may start the next one, so it waits until nothing has run for a while. */
    protected static void awaitRequestsAnswered() throws Exception {
        // okHttpClient is private in RetrofitManager, so reflection reads the client whose
        // dispatcher counts the app's calls.
        Field field = RetrofitManager.class.getDeclaredField("okHttpClient");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(RetrofitManager.getInstance());
        long end = System.currentTimeMillis() + 10000;
        // Ends after five idle checks in a row, about 100 ms with the 20 ms sleep, or at the
        // 10-second deadline without failing; any running or queued call restarts the count.
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            idleMain();
            boolean idle = client.dispatcher().runningCallsCount() == 0 && client.dispatcher().queuedCallsCount() == 0;
            quiet = idle ? quiet + 1 : 0;
            Thread.sleep(20);
        }
    }

    @After
    public void resetProcessState() throws Exception {
        server().setToday(null);
        // Requests still running would answer on the next test's main looper (a late account
        // refresh logs it in): let them answer inside this test.
        awaitRequestsAnswered();
        // PreferenceUtils keeps its SharedPreferences in a static; commit writes at once, so the
        // next test starts with empty preferences.
        Field prefs = Class.forName("com.lanbebex.tadpolelive.util.PreferenceUtils").getDeclaredField("preferences");
        prefs.setAccessible(true);
        ((SharedPreferences) prefs.get(null)).edit().clear().commit();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the default instance null, the next EventBus.getDefault builds a fresh bus without
        // this test's subscribers.
        bus.set(null, null);
        // ButterKnife blocks clicks until a posted runnable runs; the looper reset drops it.
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        // Setting the static flag back to true lets the next test's first click through.
        clicks.set(null, true);
    }
}
