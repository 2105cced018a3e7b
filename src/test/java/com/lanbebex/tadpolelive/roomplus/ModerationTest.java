/*
 * Drives moderation through the live room's user card against the test server, logged in as the
 * anchor or as a freshly named room manager. Each test opens a room, shows a viewer's welcome line
 * in the chat, taps the viewer's name to open the card, and then works the card's more sheet. Each
 * sheet action is awaited through the toast it leaves. The last test pushes a raw kick frame to
 * the room and expects the room activity to finish. The sheet and card are found by fragment tag,
 * so a renamed tag breaks every step here.
 */
package com.lanbebex.tadpolelive.roomplus;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.model.UserCardModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.fragments.LineAudienceManagerFragment;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The anchor and a room manager moderate a viewer from the user card; a kicked viewer leaves the room. */
public class ModerationTest extends RoomTestBase {

    @Test
    public void anchorModeratesFromChatNameCard() throws Exception {
        // The account the other test names as anchor 10102, so every entry of the more sheet is
        // open to it.
        login("13900000002");
        LivePlayRoomActivity room = openRoom(20002);
        // Viewer 10003 is brought into the chat under the nickname the card must show, which is
        // also the label the managers list is searched for below.
        openCard(room, 10003, "房管");
        View more = moreSheet(room);
        // The first sheet entry is a toggle: this tap names the viewer a manager, and the same
        // entry tapped again further down removes that role.
        click(more.findViewById(R.id.tv_choice_1));
        await("room/setManagerCommon", () -> frame() && "设置房管成功".equals(lastToast()));
        // the managers page of the audience list
        room.findViewById(R.id.iv_player_follow_num).performClick();
        // Both the dialog fragment and its view must exist before the managers tab can be tapped,
        // so the poll checks for both.
        await("room/getUserList", () -> frame() && dialog(room, "linePeople") != null && dialog(room, "linePeople").getView() != null);
        click(dialog(room, "linePeople").getView().findViewById(R.id.tv_line_manager));
        // The managers page is a child fragment and can sit below another fragment, so it is
        // reached with the recursive find rather than by tag.
        await("the managers", () -> frame() && findText(find(room.getSupportFragmentManager(), LineAudienceManagerFragment.class).getView(), "房管") != null);
        click(more.findViewById(R.id.tv_choice_1));
        await("room/removeManagerCommon", () -> frame() && "取消房管成功".equals(lastToast()));
        // Like the first entry, the second toggles: mute first, then the same tap lifts the mute.
        click(more.findViewById(R.id.tv_choice_2));
        await("room/userServerOperate MUTE", () -> frame() && "禁言成功".equals(lastToast()));
        click(more.findViewById(R.id.tv_choice_2));
        await("room/userServerOperate CANCEL_MUTE", () -> frame() && "解除禁言成功".equals(lastToast()));
        click(more.findViewById(R.id.tv_choice_4));
        await("social/saveBlackList", () -> frame() && "拉黑成功".equals(lastToast()));
        // each of these closes the sheet; opened again, it reads the blacklist (user/getBlackList)
        View again = moreSheet(room);
        // The block entry's label changes only after the reopened sheet has fetched the blacklist,
        // so this poll shows that the block was stored on the server.
        await("user/getBlackList", () -> frame() && "取消拉黑".equals(((TextView) again.findViewById(R.id.tv_choice_4)).getText().toString()));
        click(again.findViewById(R.id.tv_choice_4));
        await("social/removeBlackList", () -> frame() && "取消拉黑成功".equals(lastToast()));
        // A fresh sheet is opened for the report, and its fifth entry must carry the report label
        // before it is tapped.
        TextView report = moreSheet(room).findViewById(R.id.tv_choice_5);
        assertEquals("举报", report.getText().toString());
        click(report);
        await("social/report", () -> frame() && "举报成功".equals(lastToast()));
    }

    @Test
    public void managerMutesAndKicksFromChatNameCard() throws Exception {
        // Both accounts are new, so the viewer has no earlier mute or role and the manager holds
        // only the role given below.
        AccountInfo viewer = registerAndLogin(freshMobile(), "123456");
        String mobile = freshMobile();
        AccountInfo manager = registerAndLogin(mobile, "123456");
        // the anchor (10102) names the manager through the card's request
        login("13900000002");
        AtomicBoolean named = new AtomicBoolean();
        // The role is granted by calling the card's own model request as the anchor, not through
        // the UI, and the flag lets await see the success callback.
        new UserCardModel().setRoomManager(20002, manager.getUserId(), new OnResponseListener<ApiResponse<String>>(false) {
            @Override
            public void onSuccessResponse(ApiResponse<String> response) {
                named.set(true);
            }
        });
        await("room/setManagerCommon", named::get);
        // Only after the grant does the manager sign in, so the room and card load with the
        // manager's rights.
        login(mobile);
        LivePlayRoomActivity room = openRoom(20002);
        openCard(room, viewer.getUserId(), viewer.getNickname());
        View more = moreSheet(room);
        // a manager names no managers, but mutes and kicks
        assertEquals(View.GONE, more.findViewById(R.id.tv_choice_1).getVisibility());
        TextView mute = more.findViewById(R.id.tv_choice_2);
        // The mute entry becomes visible with its timed label only once the card's single-user
        // request has answered, so this poll waits for that data.
        await("room/getRoomSingleUser", () -> frame() && mute.getVisibility() == View.VISIBLE && "禁言15分钟".equals(mute.getText().toString()));
        click(mute);
        await("room/userServerOperate MUTE", () -> frame() && "禁言成功".equals(lastToast()));
        TextView kick = more.findViewById(R.id.tv_choice_3);
        assertEquals(View.VISIBLE, kick.getVisibility());
        assertEquals("踢人", kick.getText().toString());
        click(kick);
        await("room/userServerOperate KICK", () -> frame() && "踢人成功".equals(lastToast()));
    }

    /** The line the server shows when a user comes in; its name opens the user's card. */
    private static void openCard(LivePlayRoomActivity room, int userId, String nickname) throws Exception {
        // The nickname is joined into the JSON as it is, so one holding a quote or backslash would
        // break the frame. The levels, vip and guard fields fill out the welcome payload.
        String welcome = roomEvent("WELCOME", "{\"userId\":" + userId + ",\"nickname\":\"" + nickname + "\",\"levels\":[{\"levelType\":"
                + "\"USER_LEVEL\",\"levelValue\":3}],\"vip\":{\"isVip\":false},\"isGuard\":false,\"lastUpdateTime\":0,\"badgesSpecial\":[]}");
        // The frame is pushed again on every poll until the name shows in the chat. A push sent
        // before the room's socket listens is therefore not lost.
        await("WELCOME", () -> {
            server().pushToRoom(room.getIntent().getIntExtra("programId", 0), welcome);
            return frame() && findText(room.findViewById(R.id.rv_live_home_chat), nickname) != null;
        });
        TextView line = findText(room.findViewById(R.id.rv_live_home_chat), nickname);
        ((Spanned) line.getText()).getSpans(0, line.getText().length(), ClickableSpan.class)[0].onClick(line);
        await("room/getRoomSingleUser", () -> frame() && dialog(room, "userDialog") != null
                && findText(dialog(room, "userDialog").getView(), nickname) != null);
    }

    /**
     * Taps the more icon on the open user card and returns the sheet's view once the cardMore
     * fragment has one. A user card must already be showing.
     */
    private static View moreSheet(LivePlayRoomActivity room) {
        click(dialog(room, "userDialog").getView().findViewById(R.id.iv_info_card_more));
        await("the more sheet", () -> frame() && dialog(room, "cardMore") != null && dialog(room, "cardMore").getView() != null);
        return dialog(room, "cardMore").getView();
    }

    @Test
    public void kickedViewerLeavesRoom() throws Exception {
        login("13800000003");
        LivePlayRoomActivity room = openRoom(20002);
        assertFalse(room.isFinishing());
        // what the server sends the room when the anchor (10102) kicks this user (sub-type 8)
        String kick = "[1107,\"0\",\"5\",\"10102\",\"主播阿强\",\"10003\",\"房管\",8]";
        await("the kick frame", () -> {
            server().pushToRoom(20002, kick);
            // A finishing room is the only sign of the kick that is checked, and the frame is
            // resent until it appears.
            return frame() && room.isFinishing();
        });
        assertTrue(room.isFinishing());
    }
}
