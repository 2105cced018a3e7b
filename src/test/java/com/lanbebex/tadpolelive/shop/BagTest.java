/*
 * Covers the shop and bag pages of the My tab for seed user 10004, who owns the test goods. Each
 * test signs in, opens a page from the My tab, picks a ViewPager page and reads rows by view id.
 * Actions that change the goods go through the real requests. Raffle tickets are spent through the
 * explore-award API call, and orders are placed through RechargeModel. Results are read back by
 * reopening the page or by the latest toast. Tests that consume goods run on the same seed, so
 * their counts depend on what earlier runs left on the server.
 */
package com.lanbebex.tadpolelive.shop;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.local.RechargeOrderInfo;
import com.lanbebex.tadpolelive.model.RechargeModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.profile.ChoiceFanTicketActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.MyFragmentActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.MyPackageActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.ShoppingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop page, raffle tickets, mounts, fragments, coupons; seed user 10004 owns the goods. */
public class BagTest extends ShopTestBase {

    private static Fragment page(android.app.Activity activity, int pagerId, int position) {
        ViewPager pager = activity.findViewById(pagerId);
        // Changing the page lets the pager create its fragment, and instantiateItem then hands
        // back the fragment at that position.
        pager.setCurrentItem(position);
        await("page " + position, () -> pager.getCurrentItem() == position);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void shopPageLoadsRoyalUrlAndGivesItTheUser() {
        loginWithPassword("13800000004", "123456");
        ShoppingActivity shop = openFromMyTab(R.id.shopping_lly, ShoppingActivity.class);
        shop.findViewById(R.id.tv_shopping).performClick();
        // The shop page's web tab sits at pager position 2.
        WebView web = page(shop, R.id.vp_shopping, 2).getView().findViewById(R.id.wv_shop);
        ShadowWebView shadow = shadowOf(web);
        await("common/getHtml", () -> String.valueOf(shadow.getLastLoadedUrl()).endsWith("h5/royal.html"));
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand.
        // That callback is what hands the user data to the page.
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
        // The user data is sent as a javascript:message( URL, and it must hold this account's id.
        await("user data", () -> String.valueOf(shadow.getLastLoadedUrl()).startsWith("javascript:message("));
        assertTrue(shadow.getLastLoadedUrl().contains("\"userId\":10004"));
    }

    @Test
    public void raffleTicketsAreListedAndUsed() {
        loginWithPassword("13800000004", "123456");
        MyPackageActivity bag = openFromMyTab(R.id.my_package, MyPackageActivity.class);
        RecyclerView tickets = page(bag, R.id.vp_package, 0).getView().findViewById(R.id.rv_ticket);
        assertEquals("探索券", text(row(tickets, 0), R.id.tv_package_goods_name));
        // The count reads as a number plus a suffix, such as "3个". One round should leave "2个".
        String before = text(row(tickets, 0), R.id.tv_package_goods_num);

        // a ticket is spent on an explore round, as FirstExploreFragment asks for it
        AtomicBoolean used = new AtomicBoolean();
        // The same parameters FirstExploreFragment sends for a single round of lottery 501 in room
        // 20001.
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "lottery/exploreAward");
        params.put("count", 1);
        params.put("lotteryId", 501);
        params.put("programId", 20001);
        ApiRequestManager.doGetExploreAward(params).subscribe(new ApiSubscriberObserver(new OnResponseListener(false) {
            @Override
            public void onSuccessResponse(Object response) {
                used.set(true);
            }
        }));
        await("lottery/exploreAward", used::get);

        // The bag is reopened so the list is fetched again and shows the new count.
        bag = openFromMyTab(R.id.my_package, MyPackageActivity.class);
        RecyclerView again = page(bag, R.id.vp_package, 0).getView().findViewById(R.id.rv_ticket);
        assertEquals((Integer.parseInt(before.replace("个", "")) - 1) + "个", text(row(again, 0), R.id.tv_package_goods_num));
    }

    @Test
    public void mountIsEquippedInPlaceOfTheOtherAndUnequipped() {
        loginWithPassword("13800000004", "123456");
        MyPackageActivity bag = openFromMyTab(R.id.my_package, MyPackageActivity.class);
        bag.findViewById(R.id.tv_mount).performClick();
        RecyclerView mounts = page(bag, R.id.vp_package, 1).getView().findViewById(R.id.rv_mount);
        // At the start, row 0 is the mount in use and row 1 is not.
        assertEquals("停用", text(row(mounts, 0), R.id.tv_mount_use));
        assertEquals("启用", text(row(mounts, 1), R.id.tv_mount_use));

        row(mounts, 1).findViewById(R.id.tv_mount_use).performClick();
        // Equipping a second mount asks for confirmation first. The confirmed message says the
        // current mount will be turned off.
        assertEquals("启用后将停用当前正在使用的小摩托", confirmLatestDialog());
        await("equipped", () -> "停用".equals(text(row(mounts, 1), R.id.tv_mount_use)));
        assertEquals("启用成功", ShadowToast.getTextOfLatestToast().trim());
        // Only one mount can be in use, so equipping row 1 turned row 0 off.
        assertEquals("启用", text(row(mounts, 0), R.id.tv_mount_use));

        row(mounts, 1).findViewById(R.id.tv_mount_use).performClick();
        confirmLatestDialog();
        await("unequipped", () -> "启用".equals(text(row(mounts, 1), R.id.tv_mount_use)));
        assertEquals("停用成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fragmentsAreListedAndSynthesizedOnlyWhenComplete() {
        loginWithPassword("13800000004", "123456");
        MyFragmentActivity pieces = openFromMyTab(R.id.my_fragment, MyFragmentActivity.class);
        // Page 1 holds the pieces owned and page 0 the recipes. The two lists share the rv_ticket
        // id.
        RecyclerView mine = page(pieces, R.id.vp_fragment, 1).getView().findViewById(R.id.rv_ticket);
        assertEquals("跑车碎片", text(row(mine, 0), R.id.tv_package_goods_name));

        RecyclerView recipes = page(pieces, R.id.vp_fragment, 0).getView().findViewById(R.id.rv_ticket);
        // The recipe reads owned/needed: 6 of 5, so synthesis is allowed.
        assertEquals("跑车碎片 6/5", text(row(recipes, 0), R.id.tv_package_goods_time).trim());
        row(recipes, 0).findViewById(R.id.tv_package_goods_num).performClick();
        await("user/debrisSynthetic", () -> "合成成功".equals(ShadowToast.getTextOfLatestToast()));
        // Synthesis uses five pieces, leaving 6 - 5 = 1, and the list reloads to 1/5.
        await("reloaded", () -> "跑车碎片 1/5".equals(text(row(recipes, 0), R.id.tv_package_goods_time).trim()));

        // one piece is not enough: the tap sends nothing
        ShadowToast.reset();
        row(recipes, 0).findViewById(R.id.tv_package_goods_num).performClick();
        await("idle", () -> true);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void couponsAreListedWithNameValueAndExpiryOrTheEmptyTip() {
        loginWithPassword("13800000004", "123456");
        ChoiceFanTicketActivity coupons = openFromMyTab(R.id.my_ticket, ChoiceFanTicketActivity.class);
        View first = row(coupons.findViewById(R.id.rv_coupon), 0);
        assertEquals("充值立减券", text(first, R.id.tv_coupon_name));
        assertEquals("¥5", text(first, R.id.tv_coupon_value));
        // the seed's first coupon expires three days after the server's start
        LocalDateTime until = LocalDateTime.parse(text(first, R.id.tv_coupon_time).replace("有效期至", "").replace(' ', 'T'));
        // Three days from the server's start lands between two and three days from now, while the
        // server started before this test.
        assertTrue(until.isAfter(LocalDateTime.now().plusDays(2)) && until.isBefore(LocalDateTime.now().plusDays(3)));
        assertEquals(View.GONE, coupons.findViewById(R.id.tv_empty).getVisibility());

        // A new account has no coupons, so the list is empty and the empty tip must show.
        freshLogin();
        coupons = openFromMyTab(R.id.my_ticket, ChoiceFanTicketActivity.class);
        TextView empty = coupons.findViewById(R.id.tv_empty);
        await("recharge/findCoupon", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无优惠券", empty.getText().toString());
    }

    @Test
    public void anOrderWithACouponUsesItUp() {
        loginWithPassword("13800000004", "123456");
        AtomicInteger answer = new AtomicInteger();
        OnResponseListener<ApiResponse<RechargeOrderInfo>> listener = new OnResponseListener<ApiResponse<RechargeOrderInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<RechargeOrderInfo> response) {
                // 200 only marks success; on failure the server's code is stored in its place.
                answer.set(200);
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                answer.set(code);
            }
        };
        // the coupon and goods RechargePresenter.createOrder hands to RechargeModel.doPayOrder
        new RechargeModel().doPayOrder(1, 3000, 2, 7002, listener);
        await("recharge/order", () -> answer.get() == 200);
        answer.set(0);
        // The same order with the same coupon again must fail, with code -1, since the coupon is
        // used up.
        new RechargeModel().doPayOrder(1, 3000, 2, 7002, listener);
        await("recharge/order again", () -> answer.get() == -1);

        ChoiceFanTicketActivity coupons = openFromMyTab(R.id.my_ticket, ChoiceFanTicketActivity.class);
        RecyclerView list = coupons.findViewById(R.id.rv_coupon);
        row(list, 0);
        // Every row in the list is checked, so the used coupon must have left the list entirely.
        for (int k = 0; k < list.getAdapter().getItemCount(); k++) {
            assertNotEquals("首充优惠券", text(row(list, k), R.id.tv_coupon_name));
        }
    }
}
