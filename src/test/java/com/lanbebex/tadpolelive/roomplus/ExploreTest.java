package com.lanbebex.tadpolelive.roomplus;

import android.view.View;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.fragments.ExploreMainFragment;
import com.lanbebex.tadpolelive.ui.fragments.GetTicketFragment;

import org.junit.Test;

/** J40: the deep-sea explore game from the room's more panel: tickets and getting tickets. */
public class ExploreTest extends RoomTestBase {

    @Test
    public void exploreShowsTicketsAndTicketGift() throws Exception {
        login("13800000001");
        LivePlayRoomActivity room = openRoom(20001);
        room.findViewById(R.id.iv_live_home_bottom_more).performClick();
        await("room/getActivityList", () -> frame() && dialog(room, "moreDialog") != null
                && findText(dialog(room, "moreDialog").getView(), "深海探险") != null);
        ((View) findText(dialog(room, "moreDialog").getView(), "深海探险").getParent()).performClick();
        await("lottery/queryExploreTicketNum", () -> frame() && find(room.getSupportFragmentManager(), ExploreMainFragment.class) != null
                && find(room.getSupportFragmentManager(), ExploreMainFragment.class).getView() != null
                && ((TextView) find(room.getSupportFragmentManager(), ExploreMainFragment.class).getView()
                .findViewById(R.id.tv_bottom_ticket_num)).getText().toString().matches("\\d+"));
        find(room.getSupportFragmentManager(), ExploreMainFragment.class).getView().findViewById(R.id.tv_bottom_get_ticket).performClick();
        await("lottery/queryExploreGift", () -> frame() && find(room.getSupportFragmentManager(), GetTicketFragment.class) != null
                && find(room.getSupportFragmentManager(), GetTicketFragment.class).getView() != null);
    }
}
