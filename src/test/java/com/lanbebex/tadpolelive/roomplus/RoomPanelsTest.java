/*
 * Checks the room's panels, each opened by a tap on the live room and awaited until a known seed
 * name or label shows. Dialog panels are found by their fragment tag. The contribution ranks and
 * sign-in entries instead start activities; their intents are read from the Robolectric shadow of
 * the room. The rank page is built by hand from that intent, because Robolectric records the start
 * but launches nothing.
 */
package com.lanbebex.tadpolelive.roomplus;

import android.content.Intent;
import android.view.View;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.ContributeValueActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The room's list panels: audience and managers, user card, ranks, more. */
public class RoomPanelsTest extends RoomTestBase {

    @Test
    public void audienceListShowsViewers() throws Exception {
        login("13800000002");
        LivePlayRoomActivity room = openRoom(20002);
        // The follow-count icon opens the audience list, which is shown as the linePeople dialog.
        room.findViewById(R.id.iv_player_follow_num).performClick();
        // A seed viewer's name in the list shows that room/getUserList has answered and the rows
        // are bound.
        await("room/getUserList", () -> frame() && dialog(room, "linePeople") != null
                && findText(dialog(room, "linePeople").getView(), "路人甲") != null);
    }

    @Test
    public void anchorAvatarOpensUserCard() throws Exception {
        login("13800000002");
        LivePlayRoomActivity room = openRoom(20002);
        // The anchor's avatar opens the same userDialog card a chat name does, loaded here with
        // the anchor's data.
        room.findViewById(R.id.iv_player_avatar).performClick();
        await("room/getRoomSingleUser", () -> frame() && dialog(room, "userDialog") != null
                && findText(dialog(room, "userDialog").getView(), "主播阿强") != null);
    }

    @Test
    public void contributionRanksOfShowWeekMonth() throws Exception {
        login("13800000002");
        LivePlayRoomActivity room = openRoom(20001);
        room.findViewById(R.id.tv_live_home_money).performClick();
        // The tap only records the intent, so the test takes it from the shadow and checks its
        // target class.
        Intent intent = shadowOf(room).getNextStartedActivity();
        assertEquals(ContributeValueActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is built into the real rank activity, so the extras the room put in
        // it reach the page.
        ContributeValueActivity ranks = Robolectric.buildActivity(ContributeValueActivity.class, intent).setup().get();
        // The default tab shows this show's total, and the month tab swaps in the monthly total
        // after its own rank request.
        await("rank/roomRank day", () -> frame() && findText(ranks.getWindow().getDecorView(), "本场总贡献") != null);
        ranks.findViewById(R.id.tv_month_value).performClick();
        await("rank/roomRank month", () -> frame() && findText(ranks.getWindow().getDecorView(), "本月总贡献") != null);
    }

    @Test
    public void morePanelListsSignInActivitiesAndSynthesis() throws Exception {
        login("13800000002");
        LivePlayRoomActivity room = openRoom(20001);
        room.findViewById(R.id.iv_live_home_bottom_more).performClick();
        await("room/getActivityList", () -> frame() && dialog(room, "moreDialog") != null
                && findText(dialog(room, "moreDialog").getView(), "深海探险") != null);
        View more = dialog(room, "moreDialog").getView();
        ((View) findText(more, "每日签到").getParent()).performClick();
        // The class is matched by its name string only.
        assertEquals("com.lanbebex.tadpolelive.ui.activities.profile.TaskActivity", shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }
}
