/*
 * Exercises the room's gift dialog against the test server. The first test joins the love team
 * through a direct API call, then opens the room and sends a rocket, a love-team gift and a
 * backpack gift. It checks the runway, the downloaded SVGA effect, the coin balance shown against
 * the server's, the chat's gift lines and the banner queue, and then replays the rocket from the
 * saved file. The second test sends ten lucky gifts and follows the win total into the broadcast
 * line and the prize-pool dialog. Both tests read state after each send only through await
 * conditions, so each step starts from the previous one's settled result.
 */
package com.lanbebex.tadpolelive.roomplus;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.OpenLoveTeamInfo;
import com.lanbebex.tadpolelive.entity.server.ChatInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.adapters.LiveHomeChatAdapter;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The gift dialog from the room's gift button: its tabs, the runway, the chat line, the animations and lucky gifts. */
public class GiftTest extends RoomTestBase {

    @Test
    public void runwayLoveTeamAndBackpackGiftsShowInChatAndAnimate() throws Exception {
        // The login result is kept for its user id and nickname, which the server balance checks
        // and the join request use.
        AccountInfo me = login("13800000001");
        // a love-team member, through the request the love-team panel sends
        HashMap<String, Object> join = new HashMap<>();
        join.put("action", "room/joinLoveTeam");
        join.put("days", 30);
        // The programId and teamId both match room 20001, which is the room opened right after the
        // join.
        join.put("programId", 20001);
        join.put("teamId", 20001);
        join.put("userId", me.getUserId());
        // The success callback sets this flag and the await below blocks on it, so membership
        // exists on the server before the room opens and the love-team tab is first loaded.
        AtomicBoolean joined = new AtomicBoolean();
        ApiRequestManager.doOpenLoveTeam(join).subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<OpenLoveTeamInfo>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<OpenLoveTeamInfo> response) {
                joined.set(true);
            }
        }));
        await("room/joinLoveTeam", joined::get);
        // The room is opened only after the join, so the gift list it fetches already reflects
        // membership.
        LivePlayRoomActivity room = openRoom(20001);
        room.findViewById(R.id.iv_live_home_bottom_gift).performClick();
        await("goods/getGiftList", () -> frame() && dialog(room, "giveGift") != null
                && findText(dialog(room, "giveGift").getView(), "火箭") != null);
        // This dialog view is held for the whole test. All three tabs are switched inside it
        // rather than reopening the dialog.
        View gifts = dialog(room, "giveGift").getView();
        // The balance is read from the server after the gift list loads and before any send. Every
        // later coin check is an offset from this value.
        long before = server().coins(me.getUserId());
        // the downloader's own service, bound as Android would bind it
        Class<? extends Service> service = FileDownloadService.SeparateProcessService.class;
        // The downloader's service is registered before the first rocket is sent, so the bind made
        // while saving the effect receives this binder.
        shadowOf(room.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(room, service),
                Robolectric.buildService(service).create().get().onBind(new Intent()));
        // 50000 takes the runway by itself
        click(((View) findText(gifts, "火箭").getParent()).findViewById(R.id.iv_gift_img));
        click(gifts.findViewById(R.id.iv_give_gift));
        await("the runway", () -> frame() && findText(room.findViewById(R.id.marquee_view), "火箭") != null
                && room.findViewById(R.id.ll_runway_bg).getVisibility() == View.VISIBLE);
        // the rocket has a full-screen effect: the server's ANIMATION frame streams it through the SVGA stand-in
        // while the downloader saves it; only the end of the SVGA play hides the close button
        File saved = new File(room.getFilesDir(), "1003.svga");
        // The close button is watched across both rocket plays. It going GONE is the sign that an
        // SVGA play has finished.
        View close = room.findViewById(R.id.tv_close_animation);
        await("the SVGA gift", () -> frame() && saved.exists() && close.getVisibility() == View.GONE);
        // Tabs are picked by their label text inside the title bar.
        click(findText(gifts.findViewById(R.id.ll_title_choice), "真爱团"));
        await("the love-team tab", () -> frame() && findText(gifts, "团徽") != null);
        click(((View) findText(gifts, "团徽").getParent()).findViewById(R.id.iv_gift_img));
        click(gifts.findViewById(R.id.iv_give_gift));
        // 50050 is 50000 for the rocket plus 50 for the love-team gift. The wait ends when the
        // dialog's balance text, formatted with commas, equals before minus that sum.
        await("consume/sendGift 团徽", () -> frame() && CommonUtils.formatNumber(before - 50050, ",")
                .equals(((TextView) gifts.findViewById(R.id.tv_give_gift_money)).getText().toString()));
        click(findText(gifts.findViewById(R.id.ll_title_choice), "背包"));
        await("the backpack tab", () -> frame() && findText(gifts, "小星星") != null);
        View star = (View) findText(gifts, "小星星").getParent();
        // The star's count text is captured before the send. The wait below looks the row up again
        // by its label and passes once the text differs.
        String count = ((TextView) star.findViewById(R.id.tv_gift_money)).getText().toString();
        click(star.findViewById(R.id.iv_gift_img));
        click(gifts.findViewById(R.id.iv_give_gift));
        await("consume/sendGift bag", () -> frame() && !count.equals(((TextView) ((View) findText(gifts, "小星星").getParent())
                .findViewById(R.id.tv_gift_money)).getText().toString()));
        // The backpack send costs no coins. After three sends, both the server balance and the
        // displayed balance still stand at before − 50050.
        assertEquals(before - 50050, server().coins(me.getUserId()));
        assertEquals(CommonUtils.formatNumber(before - 50050, ","), ((TextView) gifts.findViewById(R.id.tv_give_gift_money)).getText().toString());
        // three gift lines in the chat; two banners at a time, the third waits in the queue
        List<ChatInfo> chat = ((LiveHomeChatAdapter) ((RecyclerView) room.findViewById(R.id.rv_live_home_chat)).getAdapter()).getMessages();
        // Only TYPE_GIFT messages are kept. containsAll ignores order and duplicates, so the three
        // lines may arrive in any order.
        await("the gift lines", () -> frame() && chat.stream().filter(c -> c.type == ChatInfo.TYPE_GIFT).map(c -> c.giftName)
                .collect(Collectors.toList()).containsAll(Arrays.asList("火箭", "团徽", "小星星")));
        // The third gift's banner is looked for in the gift animation layout, which shows it once
        // a slot frees up.
        await("the queued banner", () -> frame() && findText(room.findViewById(R.id.grl_gift_gif), "小星星") != null);
        // a second rocket plays from the saved file; it can't beat the runway's 50000, so the panel asks first
        close.setVisibility(View.VISIBLE);
        click(findText(gifts.findViewById(R.id.ll_title_choice), "礼物"));
        click(((View) findText(gifts, "火箭").getParent()).findViewById(R.id.iv_gift_img));
        click(gifts.findViewById(R.id.iv_give_gift));
        // This accepts the panel's question; without it the second rocket is never sent.
        confirm();
        await("the saved SVGA gift", () -> frame() && close.getVisibility() == View.GONE);
    }

    /** A lucky gift sent from the panel wins by the seed's rule, and the room's prize pool shows it. */
    @Test
    public void luckyGiftFillsThePrizePool() throws Exception {
        // A freshly registered user is used, so the nickname later found in the prize pool can
        // only come from this send.
        AccountInfo me = registerAndLogin(freshMobile(), "123456");
        LivePlayRoomActivity room = openRoom(20002);
        room.findViewById(R.id.iv_live_home_bottom_gift).performClick();
        await("goods/getGiftList", () -> frame() && dialog(room, "giveGift") != null
                && findText(dialog(room, "giveGift").getView(), "幸运草") != null);
        View gifts = dialog(room, "giveGift").getView();
        click(((View) findText(gifts, "幸运草").getParent()).findViewById(R.id.iv_gift_img));
        // The number picker is tapped open only while it is hidden.
        if (gifts.findViewById(R.id.ll_choice_gift_num).getVisibility() != View.VISIBLE) {
            click(gifts.findViewById(R.id.tv_choice_num));
        }
        // The ten option must read exactly "10" before it is chosen, so the send below is a batch
        // of ten.
        TextView ten = gifts.findViewById(R.id.tv_choice_10);
        assertEquals("10", ten.getText().toString());
        click(ten);
        // the x500 broadcast line scrolls for 8 s; a running Choreographer would drive the clock past the
        // lucky item's 3 s life within one idle, so frames only come with the clock here
        ShadowChoreographer.setPaused(true);
        click(gifts.findViewById(R.id.iv_give_gift));
        // ten at 10 coins: every 2nd wins x5, the 10th x500, so 5 × 50 + 5000
        await("LUCK_GIFT", () -> frame() && findText(room.findViewById(R.id.ll_luck_small), "5250") != null);
        // The broadcast line reads nickname, a colon and a space, the total and then the unit,
        // with no other spacing.
        assertEquals(me.getNickname() + ": 5250蛙币", ((TextView) room.findViewById(R.id.tv_broadcast_message)).getText().toString());
        // the room takes one tap a second (by the wall clock), the gift button's included
        await("the prize pool", () -> {
            // Inside the condition, the small lucky view is tapped again on each check until the
            // dialog exists. A tap landing inside the debounce window is dropped, and once the
            // dialog is open no more taps are made.
            if (dialog(room, "luckPrize") == null) {
                room.findViewById(R.id.ll_luck_small).performClick();
            }
            return frame() && dialog(room, "luckPrize") != null && dialog(room, "luckPrize").getView() != null
                    && findText(dialog(room, "luckPrize").getView(), me.getNickname()) != null;
        });
    }
}
