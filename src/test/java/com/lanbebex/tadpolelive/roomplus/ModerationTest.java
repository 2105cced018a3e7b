package com.lanbebex.tadpolelive.roomplus;

import android.view.View;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.LivePlayRoomPresenter;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J37: the anchor moderates a viewer from the user card; a kicked viewer leaves the room. */
public class ModerationTest extends RoomTestBase {

    @Test
    public void anchorMutesFromUserCard() throws Exception {
        login("13900000002");
        LivePlayRoomActivity room = openRoom(20002);
        // the card a chat name or list row opens
        ((LivePlayRoomPresenter) field(room, "presenter")).showUserInfoCard(20002, 10003);
        await("room/getRoomSingleUser", () -> frame() && dialog(room, "userDialog") != null
                && findText(dialog(room, "userDialog").getView(), "房管") != null);
        dialog(room, "userDialog").getView().findViewById(R.id.iv_info_card_more).performClick();
        await("the more sheet", () -> frame() && dialog(room, "cardMore") != null && dialog(room, "cardMore").getView() != null);
        View more = dialog(room, "cardMore").getView();
        more.findViewById(R.id.tv_choice_2).performClick();
        await("room/userServerOperate MUTE", () -> frame() && "禁言成功".equals(ShadowToast.getTextOfLatestToast()));
        more.findViewById(R.id.tv_choice_5).performClick();
        await("social/report", () -> frame() && "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void kickedViewerLeavesRoom() throws Exception {
        login("13800000003");
        LivePlayRoomActivity room = openRoom(20002);
        awaitChat(room);
        assertFalse(room.isFinishing());
        // what the server sends the room when the anchor (10102) kicks this user (sub-type 8)
        String kick = "[1107,\"0\",\"5\",\"10102\",\"主播阿强\",\"10003\",\"房管\",8]";
        await("the kick frame", () -> {
            server().pushToRoom(20002, kick);
            return frame() && room.isFinishing();
        });
        assertTrue(room.isFinishing());
    }
}
