/*
 * Tests the guard and love-team panels reached from the room's buttons, using the test server's
 * coin ledger. One test buys a guard and sees it in the reopened guard list. Another joins the
 * love team for the 90-day tier, renews, checks in on the tasks page, and opens the fans list and
 * rules page. The last runs the join with an account short of coins and follows the recharge
 * offer. openLoveTeam is the shared entry: it opens the love-team panel and hands back the power
 * page's view once a coin price is shown.
 */
package com.lanbebex.tadpolelive.roomplus;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LoveFansListActivity;
import com.lanbebex.tadpolelive.ui.fragments.LoveMemberFragment;
import com.lanbebex.tadpolelive.ui.fragments.LovePowerFragment;
import com.lanbebex.tadpolelive.ui.fragments.LoveTaskFragment;
import com.lanbebex.tadpolelive.ui.fragments.LoveTeamMainFragment;
import com.lanbebex.tadpolelive.ui.fragments.LoveTeamRuleFragment;
import com.lanbebex.tadpolelive.ui.fragments.OpenProtectFragment;
import com.lanbebex.tadpolelive.ui.fragments.ProtectListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Guards and the love team from their room buttons. */
public class GuardLoveTeamTest extends RoomTestBase {

    @Test
    public void opensGuardThenListShowsIt() throws Exception {
        AccountInfo me = login("13800000001");
        LivePlayRoomActivity room = openRoom(20001);
        // The guard count text in the room header is what opens the guard list.
        room.findViewById(R.id.tv_live_project_num).performClick();
        await("user/guardSelfList", () -> frame() && find(room.getSupportFragmentManager(), ProtectListFragment.class) != null
                && find(room.getSupportFragmentManager(), ProtectListFragment.class).getView() != null);
        // The open-guard button in the list leads to OpenProtectFragment, whose prices are awaited
        // next.
        find(room.getSupportFragmentManager(), ProtectListFragment.class).getView().findViewById(R.id.iv_open_project).performClick();
        await("mall/getGuardPrices", () -> frame() && findText(find(room.getSupportFragmentManager(), OpenProtectFragment.class).getView(), "30天") != null);
        // The balance is read after the prices load and before buying. The check below only
        // asserts that it fell, not by how much.
        long before = server().coins(me.getUserId());
        find(room.getSupportFragmentManager(), OpenProtectFragment.class).getView().findViewById(R.id.iv_bt_open_protect).performClick();
        // The purchase needs the confirmation dialog accepted; the success toast then ends the
        // wait.
        confirm();
        await("consume/mallBuy", () -> frame() && "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, server().coins(me.getUserId()) < before);
        Thread.sleep(1100); // the room's buttons share a one-second debounce
        room.findViewById(R.id.tv_live_project_num).performClick();
        // The reopened list appears as the dialog tagged "protectDialog". The new guard shows with
        // 30 days left.
        await("the guard in the list", () -> frame() && dialog(room, "protectDialog") != null
                && findText(dialog(room, "protectDialog").getView(), "剩余30天") != null);
    }

    @Test
    public void joinsRenewsChecksInListsFansAndRules() throws Exception {
        // This login's server id is taken to be 10003, the id whose coins are read below.
        login("13800000003");
        LivePlayRoomActivity room = openRoom(20001);
        View power = openLoveTeam(room);
        // The 90-day tier is chosen before joining; the reload after the join resets the tier, as
        // the renewal charge shows.
        click(power.findViewById(R.id.tv_love_90_day));
        click(power.findViewById(R.id.tv_not_join));
        confirm();
        // Success is read from the latest toast, not from the server.
        await("room/joinLoveTeam", () -> frame() && "开通成功".equals(lastToast()));
        // the join reloads the page on the first tier, and the renewal is charged for that tier
        TextView join = power.findViewById(R.id.tv_not_join);
        // The label has two spaces between the price and the word, and must match exactly.
        await("the renew label", () -> frame() && "500蛙币  续费".equals(join.getText().toString()));
        awaitRequestsAnswered(); // the join answer shows that label before the reload resets the tier
        // Coins are read only after every request is answered, so the difference covers the
        // renewal alone.
        long coins = server().coins(10003);
        click(join);
        confirm();
        await("room/joinLoveTeam again", () -> frame() && "续费成功".equals(lastToast()));
        // The renewal costs 500, the first tier's price shown in the label, not the 90-day price
        // picked earlier.
        assertEquals(500, coins - server().coins(10003));
        // opened again as a member: the daily check-in on the tasks page
        ((DialogFragment) dialog(room, "loveTeam")).dismiss();
        Thread.sleep(1100); // the room's buttons share a one-second debounce
        // The returned power view is not needed here; the main fragment is looked up instead to
        // reach its tabs.
        openLoveTeam(room);
        View main = find(room.getSupportFragmentManager(), LoveTeamMainFragment.class).getView();
        click(main.findViewById(R.id.tv_love_task));
        // The check-in view having a click listener is what marks the mission progress as loaded;
        // clicking earlier would do nothing.
        await("room/loveTeamMissionProgress", () -> frame() && find(room.getSupportFragmentManager(), LoveTaskFragment.class).getView()
                .findViewById(R.id.tv_love_task_day).hasOnClickListeners());
        click(find(room.getSupportFragmentManager(), LoveTaskFragment.class).getView().findViewById(R.id.tv_love_task_day));
        await("room/loveTeamDaySign", () -> frame() && findText(find(room.getSupportFragmentManager(), LoveTaskFragment.class).getView(), "已打卡") != null);
        click(main.findViewById(R.id.tv_love_member));
        click(find(room.getSupportFragmentManager(), LoveMemberFragment.class).getView().findViewById(R.id.tv_fans_list));
        // The fans list opens as its own activity, so its text is searched in that activity's
        // window, not in the room.
        LoveFansListActivity fans = follow(room, LoveFansListActivity.class);
        await("room/getLoveTeamFansRank", () -> frame() && findText(fans.getWindow().getDecorView(), "房管  亲密值:") != null);
        // The main fragment's view is still used after the fans activity; its question icon opens
        // the rules page.
        click(main.findViewById(R.id.iv_question));
        // The rules fragment's WebView uses the wv_explore_rule id. String.valueOf turns a null
        // URL into "null", so the check fails quietly until a page has loaded.
        await("common/getHtml", () -> frame() && find(room.getSupportFragmentManager(), LoveTeamRuleFragment.class).getView() != null
                && String.valueOf(shadowOf((WebView) find(room.getSupportFragmentManager(), LoveTeamRuleFragment.class).getView()
                .findViewById(R.id.wv_explore_rule)).getLastLoadedUrl()).endsWith("h5/loveteam.html"));
    }

    /**
     * Clicks the room's love button and waits until LovePowerFragment has a view showing a coin
     * price, then returns that view for the caller's tier and join taps.
     */
    private static View openLoveTeam(LivePlayRoomActivity room) {
        room.findViewById(R.id.iv_live_home_bottom_love).performClick();
        await("room/getLoveTeamInfo", () -> frame() && find(room.getSupportFragmentManager(), LovePowerFragment.class) != null
                && find(room.getSupportFragmentManager(), LovePowerFragment.class).getView() != null
                && findText(find(room.getSupportFragmentManager(), LovePowerFragment.class).getView(), "蛙币") != null);
        return find(room.getSupportFragmentManager(), LovePowerFragment.class).getView();
    }

    @Test
    public void loveTeamWithoutCoinsOffersRecharge() throws Exception {
        // This account holds too few coins for the join, so the server answers with -1211.
        login("13800000002");
        LivePlayRoomActivity room = openRoom(20001);
        View power = openLoveTeam(room);
        power.findViewById(R.id.tv_not_join).performClick();
        confirm();
        // The low-balance message is looked for in the newest dialog's window.
        await("-1211 from room/joinLoveTeam", () -> frame() && findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的余额不足") != null);
        // The second confirm accepts the recharge offer, which must start RechargeListActivity
        // next.
        confirm();
        assertEquals("com.lanbebex.tadpolelive.ui.activities.profile.RechargeListActivity",
                shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }
}
