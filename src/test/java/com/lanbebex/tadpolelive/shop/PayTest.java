/*
 * Drives the recharge, green card and VIP purchase screens under Robolectric, checking both what
 * the app shows and what the server records. Each test logs in through ShopTestBase, opens a
 * screen from the My tab, and waits on server replies with await before tapping further.
 * payAndAwaitOrder learns which order a tap made by comparing server().lastOrderId() before and
 * after it. Alipay's outcome is set with PayTask.setNextResult before the tap, and WeChat's by
 * handing a PayResp to WXPayEntryActivity. Balances are checked in the app's AccountInfo and on
 * the server.
 */
package com.lanbebex.tadpolelive.shop;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.ui.activities.ConfirmOpenCardActivity;
import com.lanbebex.tadpolelive.ui.activities.OpenSuccessActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.RechargeListActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.ShoppingActivity;
import com.lanbebex.tadpolelive.ui.fragments.GreenCardFragment;
import com.lanbebex.tadpolelive.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Recharge, green card, VIP with coins. */
public class PayTest extends ShopTestBase {

    /**
     * Reads the balance the app holds, not the server's. It changes only after the app re-reads
     * the account following a paid result, so the tests await it rather than assert it at once.
     */
    private static long myCoins() {
        return MainApplication.getInstance().getAccountInfo().getWealth().getCoin();
    }

    /** Taps the pay button (again while the channels are still loading) until the toast shows. */
    private static void payUntilToast(android.app.Activity page, String toast) {
        // The click sits inside the poll. A tap made before the pay channels arrive, which only
        // brings the channel-choice toast, is repeated on each poll until the expected toast
        // appears.
        await(toast, () -> {
            page.findViewById(R.id.recharge_tv).performClick();
            return toast.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** Taps the pay button once the channels have loaded; returns the id of the order it made. */
    private static String payAndAwaitOrder(android.app.Activity page) {
        // Taken before the tap so that any change of the last id marks the new order. A null id
        // also works here, because Objects.equals compares nulls.
        String before = server().lastOrderId();
        // Clearing old toasts means the check below only reacts to a channel-choice toast raised
        // by this tap or one of its retries.
        ShadowToast.reset();
        page.findViewById(R.id.recharge_tv).performClick();
        await("an order on the server", () -> {
            // A tap made while the channels were still loading raises this toast and makes no
            // order, so the toast is cleared and the tap repeated.
            if ("请选择充值渠道".equals(ShadowToast.getTextOfLatestToast())) {
                ShadowToast.reset();
                page.findViewById(R.id.recharge_tv).performClick();
            }
            return !Objects.equals(before, server().lastOrderId());
        });
        // Read again rather than kept from the poll, which only proves that the id differs from
        // the one before.
        return server().lastOrderId();
    }

    /**
     * Row 0 costs ¥6 for 600 coins. The first Alipay attempt has no PayTask result set and ends in
     * the cancel toast; the server still holds the fresh 1000 and the screen stays open. The first
     * order is then marked paid, and the next PayTask reports 9000. The app re-reads the account,
     * its balance becomes 1000 + 600 = 1600, and it toasts success and finishes.
     */
    @Test
    public void alipayRechargeOrdersOnServerAndPaidResultReReadsBalance() {
        AccountInfo me = freshLogin();
        RechargeListActivity page = openFromMyTab(R.id.recharge_tv, RechargeListActivity.class);
        RecyclerView items = page.findViewById(R.id.recharge_rv);
        // The rule list arrives asynchronously from the server, so the rows are only read once all
        // three are in the adapter.
        await("recharge/getRuleList", () -> items.getAdapter().getItemCount() == 3);
        // Alipay is selected first so that every later pay tap in this test goes through Alipay.
        page.findViewById(R.id.ali_pay_rl).performClick();
        assertEquals("¥6", ((TextView) row(items, 0).findViewById(R.id.rmb_tv)).getText().toString());
        assertEquals("600", ((TextView) row(items, 0).findViewById(R.id.coin_tv)).getText().toString());
        row(items, 0).performClick();

        String first = payAndAwaitOrder(page);
        await("Alipay's answer", () -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // A cancelled payment credits nothing on the server.
        assertEquals(1000, server().coins(me.getUserId()));
        assertFalse(page.isFinishing());

        // Only the first order is marked paid. The re-read balance therefore grows by one row's
        // 600, even though a second order is made below.
        assertTrue(server().payOrder(first));
        // Makes the next PayTask call report status 9000, which the app handles as paid, as the
        // success toast and the finish below show.
        PayTask.setNextResult("resultStatus={9000};result={};memo={}");
        payAndAwaitOrder(page);
        await("balance re-read", () -> myCoins() == 1600);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    /**
     * Row 1 is chosen with WeChat. The WeChat client is not installed here, so paying only toasts
     * and makes no order, as the unchanged last order id shows. WeChat's answers are then fed to
     * WXPayEntryActivity directly. A cancel (-2) toasts and leaves the screen open. A success (0),
     * after an order made through Alipay and marked paid, makes the app re-read 4000: the fresh
     * 1000 plus row 1's coins.
     */
    @Test
    public void weChatNeedsTheAppAndItsPayResponseDecides() {
        AccountInfo me = freshLogin();
        RechargeListActivity page = openFromMyTab(R.id.recharge_tv, RechargeListActivity.class);
        RecyclerView items = page.findViewById(R.id.recharge_rv);
        await("recharge/getRuleList", () -> items.getAdapter().getItemCount() == 3);
        row(items, 1).performClick();
        page.findViewById(R.id.wx_pay_rl).performClick();
        String before = server().lastOrderId();
        payUntilToast(page, "请安装或升级微信客户端");
        assertEquals(before, server().lastOrderId());

        // WeChat's answers, as WXPayEntryActivity receives them
        wxPayResponse(-2);
        assertEquals("您取消了支付", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        // The order is made through Alipay because WeChat cannot make one here. Its paid state is
        // set on the server, and the WeChat success code then starts the balance re-read.
        page.findViewById(R.id.ali_pay_rl).performClick();
        assertTrue(server().payOrder(payAndAwaitOrder(page)));
        wxPayResponse(0);
        await("balance re-read", () -> myCoins() == 4000);
        assertEquals(4000, server().coins(me.getUserId()));
        assertTrue(page.isFinishing());
    }

    /** WeChat's answer to a payment, handed to WXPayEntryActivity as the SDK hands it over (onResp). */
    private static void wxPayResponse(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // A new WXPayEntryActivity is built for each answer, and onResp is called on it directly
        // with the response.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(resp);
        // The condition is true at once. The call is used only for the looper work await does, so
        // the result's toast and follow-up are handled before the caller asserts.
        await("the pay result", () -> true);
    }

    /**
     * The green card page shows its offer once mall/greenCardInfo has loaded, and opening it leads
     * to a confirm screen priced 30. The channels preselect WeChat, so the first pay only toasts.
     * Switching to Alipay with status 9000 and a server-paid order finishes the confirm screen and
     * opens the success page. The server then holds the fresh 1000 plus the 3000 returned on
     * opening, and a reopened shop offers half-price renewal.
     */
    @Test
    public void greenCardIsChosenConfirmedOrderedAndPaid() {
        AccountInfo me = freshLogin();
        ShoppingActivity shop = openFromMyTab(R.id.shopping_lly, ShoppingActivity.class);
        View card = greenCardPage(shop);
        TextView tip = card.findViewById(R.id.tv_green_open_tip);
        await("mall/greenCardInfo", () -> "专属客服：开通后可获得".equals(tip.getText().toString()));
        assertEquals("开通即返3,000蛙币", ((TextView) card.findViewById(R.id.tv_card_title_2)).getText().toString());
        assertEquals("每月获赠1500蛙币", ((TextView) card.findViewById(R.id.tv_green_content_3)).getText().toString());
        card.findViewById(R.id.ll_open_green).performClick();
        ConfirmOpenCardActivity confirm = follow(shop, ConfirmOpenCardActivity.class);
        assertEquals("立即开卡：30元", ((TextView) confirm.findViewById(R.id.recharge_tv)).getText().toString());

        // the loaded channels preselect WeChat, which is not installed
        payUntilToast(confirm, "请安装或升级微信客户端");
        // Always-true awaits let ButterKnife's click debounce pass, so the channel click and the
        // pay click that follow are not dropped.
        await("ButterKnife's debounce", () -> true);
        confirm.findViewById(R.id.ali_pay_rl).performClick();
        await("ButterKnife's debounce", () -> true);
        PayTask.setNextResult("resultStatus={9000};result={};memo={}");
        assertTrue(server().payOrder(payAndAwaitOrder(confirm)));
        await("the success page", confirm::isFinishing);
        follow(confirm, OpenSuccessActivity.class);
        assertEquals(1000 + 3000, server().coins(me.getUserId()));

        // an active card renews at half price
        TextView renew = greenCardPage(openFromMyTab(R.id.shopping_lly, ShoppingActivity.class)).findViewById(R.id.tv_open_card);
        await("mall/greenCardInfo", () -> "半价续费：15元".equals(renew.getText().toString()));
    }

    /**
     * Taps the green card tab and waits until the pager reports page 1. It then takes the view of
     * the fragment the adapter gives for that position, so its views can be read.
     */
    private static View greenCardPage(ShoppingActivity shop) {
        shop.findViewById(R.id.tv_green_card).performClick();
        ViewPager pager = shop.findViewById(R.id.vp_shopping);
        await("page 1", () -> pager.getCurrentItem() == 1);
        return ((GreenCardFragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
    }

    /**
     * An existing account confirms the dialog and buys 30 days of VIP for 30,000 coins. The server
     * balance drops by exactly that, and the remaining-days text appears once VIP is reloaded. A
     * fresh account with 1000 coins is then refused, and confirming the refusal opens the recharge
     * list.
     */
    @Test
    public void vipIsBoughtWithEnoughCoinsAndRefusedWithout() {
        loginWithPassword("13800000004", "123456");
        int userId = MainApplication.getInstance().getAccountInfo().getUserId();
        long coins = server().coins(userId);
        ShoppingActivity shop = openFromMyTab(R.id.shopping_lly, ShoppingActivity.class);
        TextView fee = shop.findViewById(R.id.tv_vip_price);
        // The buy tap waits until user/getVipInfo has filled the price, so the dialog shows the
        // loaded cost.
        await("user/getVipInfo", () -> fee.getText().length() > 0);
        shop.findViewById(R.id.tv_vip_buy).performClick();
        assertEquals("确定消耗30,000蛙币开通30天VIP吗？", confirmLatestDialog());
        await("consume/mallBuy", () -> server().coins(userId) == coins - 30000);
        TextView days = shop.findViewById(R.id.tv_vip_time);
        await("VIP reloaded", () -> days.getText().toString().startsWith("剩余"));

        freshLogin();
        shop = openFromMyTab(R.id.shopping_lly, ShoppingActivity.class);
        shop.findViewById(R.id.tv_vip_buy).performClick();
        assertEquals("您的蛙币余额不足，请先充值", confirmLatestDialog());
        follow(shop, RechargeListActivity.class);
    }
}
