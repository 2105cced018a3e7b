package com.lanbebex.tadpolelive.my;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The My tab's tests: fresh accounts made through the app's own request path, and the way to the tab. */
abstract class MyTestBase extends AppTestBase {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    /** FileProvider keeps its roots in a static; a new process (here: a new test's folders) starts without. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static String freshMobile() {
        return String.format("1365%07d", NEXT.incrementAndGet() % 10000000);
    }

    /** Registers a new account with an SMS code (LoginModel) and keeps it as the logged-in one. */
    static AccountInfo registerAndLogin(String mobile, String password) {
        LoginModel model = new LoginModel();
        model.doGetCodeForRegister(mobile, new OnResponseListener<ApiResponse<Object>>(false));
        await("the register code", () -> server().lastSmsCode(mobile) != null);
        AtomicReference<AccountInfo> account = new AtomicReference<>();
        model.doRegister(mobile, server().lastSmsCode(mobile), password, new OnResponseListener<ApiResponse<AccountInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                account.set(response.getData());
            }
        });
        await("user/regByMobile", () -> account.get() != null);
        AppDataManager.saveAccountInfo(account.get(), true, false);
        return account.get();
    }

    /** Starts the app and taps the My tab, as the user does. */
    static MyFragment openMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_menu_my_lly));
        MyFragment fragment = (MyFragment) main.getSupportFragmentManager().findFragmentById(R.id.fg_my);
        assertNotNull(fragment);
        return fragment;
    }

    /** Taps a view and lets the main looper run (ButterKnife takes one tap per frame). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The latest toast, once the main looper has shown what was posted (ToastUtils posts). */
    static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Builds the activity the given one started last, with the intent it used. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
