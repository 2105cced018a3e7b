/*
 * Checks what MyFragment shows once opened through openMyTab. Logged in, it shows the profile, the
 * balance and the follow and fan counters from the server. It also shows a package badge whose
 * state depends on expiring tickets, checked with two seed users. Logged out, its entries lead to
 * LoginActivity. Server answers arrive asynchronously, so each logged-in test waits on a view the
 * user/getUserSocialNumber answer fills before asserting on the rest.
 */
package com.lanbebex.tadpolelive.my;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.model.MyAnchorModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.login.LoginActivity;
import com.lanbebex.tadpolelive.ui.fragments.MyFragment;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The My tab's summary from the server, and the login offer when logged out. */
public class MyTabTest extends MyTestBase {

    @Test
    public void loggedInShowsProfileBalanceAndCountersFromServer() {
        // A fresh mobile gives an account with no follows or fans, so the counters below start
        // from known values.
        AccountInfo account = registerAndLogin(freshMobile(), "123456");
        AtomicBoolean followed = new AtomicBoolean();
        // Following anchor 20001 through the app's own model gives the follow counter a known
        // value of 1.
        new MyAnchorModel().doAddAttention(20001, new OnResponseListener<ApiResponse<Object>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<Object> response) {
                followed.set(true);
            }
        });
        // The follow must be stored before the tab asks for its counters, or the count would read
        // 0.
        await("user/addUserProgram", followed::get);

        View my = openMyTab().getView();
        TextView follows = my.findViewById(R.id.attention_number_tv);
        await("user/getUserSocialNumber", () -> "1".equals(follows.getText().toString()));
        assertEquals(View.VISIBLE, my.findViewById(R.id.logined_rtly).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.unlogin_rtly).getVisibility());
        assertEquals(account.getNickname(), ((TextView) my.findViewById(R.id.nickname_tv)).getText().toString());
        assertEquals("ID:" + account.getUserId(), ((TextView) my.findViewById(R.id.id_tv)).getText().toString());
        // The balance is shown with a grouping comma, so 1000 reads as 1,000.
        assertEquals("1,000", ((TextView) my.findViewById(R.id.money_tv)).getText().toString());
        assertEquals("0", ((TextView) my.findViewById(R.id.fans_number_tv)).getText().toString());
    }

    @Test
    public void packageBadgeShowsWhileTicketsWillExpire() {
        // seed user 10004's raffle tickets expire within the week
        loginWithPassword("13800000004", "123456");
        View my = openMyTab().getView();
        View badge = my.findViewById(R.id.iv_package_red);
        // The badge becomes visible only once the answer arrives, so the test waits for that.
        await("user/getUserSocialNumber", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, my.findViewById(R.id.tv_package_tips).getVisibility());
    }

    /** A test of its own: a screen of another account still loading would put its answers on this one. */
    @Test
    public void packageBadgeStaysHiddenWhileNothingWillExpire() {
        // 10001's tickets and fragments expire later than the week
        loginWithPassword("13800000001", "123456");
        View other = openMyTab().getView();
        TextView follows = other.findViewById(R.id.attention_number_tv);
        // A filled follow count shows the answers have arrived, so GONE below is the final state
        // and not just the initial one.
        await("user/getUserSocialNumber", () -> follows.getText().length() > 0);
        assertEquals(View.GONE, other.findViewById(R.id.iv_package_red).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.tv_package_tips).getVisibility());
    }

    @Test
    public void loggedOutOffersLogin() {
        MyFragment fragment = openMyTab();
        View my = fragment.getView();
        assertEquals(View.GONE, my.findViewById(R.id.logined_rtly).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.recharge_tv).getVisibility());
        // Logged out, the balance field stays empty.
        assertEquals("", ((TextView) my.findViewById(R.id.money_tv)).getText().toString());

        // Both taps must lead to LoginActivity without logging anyone in.
        click(my.findViewById(R.id.unlogin_rtly));
        Activity main = fragment.getActivity();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // entries behind the login check open login too
        click(my.findViewById(R.id.task_lly));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(false, MainApplication.getInstance().isLoggedIn());
    }
}
