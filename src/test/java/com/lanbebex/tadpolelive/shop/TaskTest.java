/*
 * Checks the task screen's pages: claiming the newbie bind-phone reward, the daily task list, the
 * bound mobile needed to claim, and daily plus make-up sign-in. pageView taps a tab and returns
 * the view of the fragment at that pager position. Rows come from ShopTestBase.row, so they are
 * laid out before they are read. Coin amounts are checked against the server's count. The make-up
 * price and reward are read from the seed JSON, found through the stubserver.seed property or its
 * default path.
 */
package com.lanbebex.tadpolelive.shop;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.profile.PhoneBindActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.TaskActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** Newbie and daily tasks, daily and make-up sign-in. */
public class TaskTest extends ShopTestBase {

    /**
     * Waiting on getCurrentItem makes sure the tab click has moved the pager before the fragment's
     * view is taken.
     */
    private static View pageView(TaskActivity tasks, int tabId, int position) {
        tasks.findViewById(tabId).performClick();
        ViewPager pager = tasks.findViewById(R.id.vp);
        await("page " + position, () -> pager.getCurrentItem() == position);
        return ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A fresh account's bind-phone row offers a claim. Claiming raises the server balance from
     * 1000 to 1100, and the row then reads as claimed. The second daily row is the
     * speak-three-times task at 0 of 3.
     */
    @Test
    public void newbieRewardIsClaimedAndDailyTasksListed() {
        AccountInfo me = freshLogin();
        TaskActivity tasks = openFromMyTab(R.id.task_lly, TaskActivity.class);
        RecyclerView newer = pageView(tasks, R.id.newer_task_tv, 0).findViewById(R.id.list_rv);
        View bindPhone = row(newer, 0);
        assertEquals("绑定手机(1/1)", text(bindPhone, R.id.task_name_tv));
        assertEquals("领取", text(bindPhone, R.id.action_tv));
        bindPhone.performClick();
        await("activity/taskReceive", () -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1100, server().coins(me.getUserId()));
        // row is called inside the poll so that the refreshed row is fetched again each time,
        // instead of checking a view that has already been replaced.
        await("claimed", () -> "已领取".equals(text(row(newer, 0), R.id.action_tv)));

        RecyclerView daily = pageView(tasks, R.id.daily_task_tv, 1).findViewById(R.id.list_rv);
        assertEquals("发言3次(0/3)", text(row(daily, 1), R.id.task_name_tv));
    }

    @Test
    public void claimingNeedsABoundMobile() {
        // a WeChat account has no mobile; logged in as WxApiManager.loginWithCode does
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "user/openLogin");
        // nanoTime makes the code unique, so each run logs in a new WeChat account.
        params.put("code", "wx-shop-" + System.nanoTime());
        params.put("platform", "android");
        params.put("type", "weChat");
        ApiRequestManager.doOpenLogin(params).subscribe(new ApiSubscriberObserver<ApiResponse<AccountInfo>>(
                new OnResponseListener<ApiResponse<AccountInfo>>(false) {
                    @Override
                    public void onSuccessResponse(ApiResponse<AccountInfo> response) {
                        // Kept as the logged-in account only when the request succeeds. The test
                        // waits for that before it opens the task screen.
                        AppDataManager.saveAccountInfo(response.getData(), true, false);
                    }
                }));
        await("user/openLogin", () -> MainApplication.getInstance().isLoggedIn());
        TaskActivity tasks = openFromMyTab(R.id.task_lly, TaskActivity.class);
        RecyclerView newer = pageView(tasks, R.id.newer_task_tv, 0).findViewById(R.id.list_rv);
        // Claiming without a bound mobile raises a confirm dialog, and confirming it opens the
        // phone bind screen.
        row(newer, 0).performClick();
        confirmLatestDialog();
        follow(tasks, PhoneBindActivity.class);
    }

    @Test
    public void signsInTodayAndMakesUpAMissedDay() throws Exception {
        server().setToday(LocalDate.of(2026, 12, 16)); // a Wednesday: Monday and Tuesday of its week are missed
        AccountInfo me = freshLogin();
        TaskActivity tasks = openFromMyTab(R.id.task_lly, TaskActivity.class);
        View sign = pageView(tasks, R.id.daily_sign_tv, 2);
        TextView signTv = sign.findViewById(R.id.sign_tv);
        RecyclerView days = sign.findViewById(R.id.list_rv);
        // The sign-in status must have filled at least seven day entries before the tap, so that
        // row 0 below exists.
        await("activity/getSignStatus", () -> days.getAdapter().getItemCount() >= 7);
        signTv.performClick();
        await("activity/signDo", () -> "已签到".equals(signTv.getText().toString()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());

        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(
                System.getProperty("stubserver.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
        // The price and the first day's reward come from the seed rather than being written here,
        // so the check follows the seed's amounts. For example, with price P and reward R, a
        // balance B must become B - P + R.
        long price = seed.get("mendPrice").getAsLong();
        long mondayReward = seed.getAsJsonArray("signRewards").get(0).getAsLong();
        View missed = row(days, 0);
        // Row 0 is the missed Monday, and it shows the make-up label.
        assertEquals(View.VISIBLE, missed.findViewById(R.id.mend_sign_tv).getVisibility());
        // Taken after today's sign-in, so today's reward does not enter the difference checked
        // below.
        long coins = server().coins(me.getUserId());
        missed.performClick();
        assertEquals("确定需要消耗" + price + "蛙币补签吗？", confirmLatestDialog());
        await("activity/saveMend", () -> "补签成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(coins - price + mondayReward, server().coins(me.getUserId()));
    }
}
