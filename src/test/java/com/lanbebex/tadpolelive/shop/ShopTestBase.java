package com.lanbebex.tadpolelive.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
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

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shop tests: a fresh account (1000 coins), the My tab, and following the screens the user opens. */
abstract class ShopTestBase extends AppTestBase {

    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.currentTimeMillis() % 100000));

    /** Registers a new account through LoginModel and keeps it as the logged-in one. */
    static AccountInfo freshLogin() {
        String mobile = String.format("1377%07d", NEXT.incrementAndGet() % 10000000);
        LoginModel model = new LoginModel();
        model.doGetCodeForRegister(mobile, new OnResponseListener<ApiResponse<Object>>(false));
        await("the register code", () -> server().lastSmsCode(mobile) != null);
        AtomicReference<AccountInfo> account = new AtomicReference<>();
        model.doRegister(mobile, server().lastSmsCode(mobile), "123456", new OnResponseListener<ApiResponse<AccountInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                account.set(response.getData());
            }
        });
        await("user/regByMobile", () -> account.get() != null);
        AppDataManager.saveAccountInfo(account.get(), true, false);
        return account.get();
    }

    /** Starts the app, taps the My tab, then the entry with the given id; returns the screen it opened. */
    static <T extends Activity> T openFromMyTab(int entryId, Class<T> expected) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_menu_my_lly).performClick();
        // ButterKnife's clicks are debounced until the main looper runs
        shadowOf(Looper.getMainLooper()).idle();
        MyFragment my = (MyFragment) main.getSupportFragmentManager().findFragmentById(R.id.fg_my);
        my.getView().findViewById(entryId).performClick();
        return follow(main, expected);
    }

    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View row(RecyclerView list, int position) {
        // new rows are laid out on the next frame: let the looper's clock run
        await("row " + position, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null && !list.isLayoutRequested();
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the right (confirm) button of the latest DialogUtils.showConfirmDialog and returns its message. */
    static String confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        String message = ((android.widget.TextView) dialog.findViewById(R.id.message)).getText().toString();
        dialog.findViewById(R.id.right_tv).performClick();
        return message;
    }
}
