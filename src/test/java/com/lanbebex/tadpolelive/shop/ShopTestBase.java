/*
 * Shared helpers for the shop tests: logging in a new account, reaching a screen through the My
 * tab of a newly built main activity, fetching a laid-out RecyclerView row, and confirming the
 * newest confirm dialog. Screens are reached by real clicks and then taken over with follow, so
 * each test walks the path a user would. The waiting helpers rely on await polling a condition.
 */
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
import com.lanbebex.tadpolelive.network.RetrofitManager;
import com.lanbebex.tadpolelive.ui.fragments.MyFragment;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shop tests: a fresh account (1000 coins), the My tab, and following the screens the user opens. */
abstract class ShopTestBase extends AppTestBase {

    /** Registers a new account and keeps it as the logged-in one. */
    static AccountInfo freshLogin() {
        // A new mobile on each call gives a separate account every time, starting from the
        // server's balance for new accounts.
        return registerAndLogin(freshMobile(), "123456");
    }

    /** Starts the app, taps the My tab, then the entry with the given id; returns the screen it opened. */
    static <T extends Activity> T openFromMyTab(int entryId, Class<T> expected) {
        // A new MainActivity is built on every call, so each screen is opened from a fresh main
        // screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_menu_my_lly).performClick();
        // ButterKnife's clicks are debounced until the main looper runs
        shadowOf(Looper.getMainLooper()).idle();
        // The My fragment is looked up only after the tab click and the idle, once it is in place
        // at fg_my.
        MyFragment my = (MyFragment) main.getSupportFragmentManager().findFragmentById(R.id.fg_my);
        my.getView().findViewById(entryId).performClick();
        return follow(main, expected);
    }

    static View row(RecyclerView list, int position) {
        // rows are laid out on the next frame (let the looper's clock run), off-screen ones once scrolled to
        await("row " + position + " loaded", () -> list.getAdapter().getItemCount() > position);
        // Scrolling brings an off-screen row into the layout. Rows already visible are left as
        // they are.
        list.scrollToPosition(position);
        await("row " + position, () -> {
            // Each poll moves the main looper on by 20 ms so that the layout pass the scroll asked
            // for can run. The row counts as ready only when it has a holder and no further layout
            // is pending.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null && !list.isLayoutRequested();
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the right (confirm) button of the latest DialogUtils.showConfirmDialog and returns its message. */
    static String confirmLatestDialog() {
        // Walks every dialog shown so far and keeps the last one still showing that has a message
        // view. This picks the newest confirm dialog even if older dialogs remain in the list.
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.message) != null) {
                dialog = shown;
            }
        }
        assertNotNull("no confirm dialog", dialog);
        String message = ((android.widget.TextView) dialog.findViewById(R.id.message)).getText().toString();
        // The message is read first, then the right button, the confirm side, is tapped.
        dialog.findViewById(R.id.right_tv).performClick();
        return message;
    }
}
