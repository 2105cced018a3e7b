package com.lanbebex.tadpolelive.roomplus;

import android.view.View;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.fragments.LovePowerFragment;
import com.lanbebex.tadpolelive.ui.fragments.OpenProtectFragment;
import com.lanbebex.tadpolelive.ui.fragments.ProtectListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Guards (J33) and the love team (J34) from their room buttons. */
public class GuardLoveTeamTest extends RoomTestBase {

    @Test
    public void opensGuardThenListShowsIt() throws Exception {
        AccountInfo me = login("13800000001");
        LivePlayRoomActivity room = openRoom(20001);
        room.findViewById(R.id.tv_live_project_num).performClick();
        await("user/guardSelfList", () -> frame() && find(room.getSupportFragmentManager(), ProtectListFragment.class) != null
                && find(room.getSupportFragmentManager(), ProtectListFragment.class).getView() != null);
        find(room.getSupportFragmentManager(), ProtectListFragment.class).getView().findViewById(R.id.iv_open_project).performClick();
        await("mall/getGuardPrices", () -> frame() && findText(find(room.getSupportFragmentManager(), OpenProtectFragment.class).getView(), "30天") != null);
        long before = server().coins(me.getUserId());
        find(room.getSupportFragmentManager(), OpenProtectFragment.class).getView().findViewById(R.id.iv_bt_open_protect).performClick();
        confirm();
        await("consume/mallBuy", () -> frame() && "开通成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, server().coins(me.getUserId()) < before);
        Thread.sleep(1100); // the room's buttons share a one-second debounce
        room.findViewById(R.id.tv_live_project_num).performClick();
        await("the guard in the list", () -> frame() && dialog(room, "protectDialog") != null
                && findText(dialog(room, "protectDialog").getView(), "剩余30天") != null);
    }

    @Test
    public void joinsLoveTeam() throws Exception {
        login("13800000003");
        LivePlayRoomActivity room = openRoom(20001);
        room.findViewById(R.id.iv_live_home_bottom_love).performClick();
        await("room/getLoveTeamInfo", () -> frame() && find(room.getSupportFragmentManager(), LovePowerFragment.class) != null
                && find(room.getSupportFragmentManager(), LovePowerFragment.class).getView() != null);
        find(room.getSupportFragmentManager(), LovePowerFragment.class).getView().findViewById(R.id.tv_not_join).performClick();
        confirm();
        await("room/joinLoveTeam", () -> frame() && "开通成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loveTeamWithoutCoinsOffersRecharge() throws Exception {
        login("13800000002");
        LivePlayRoomActivity room = openRoom(20001);
        room.findViewById(R.id.iv_live_home_bottom_love).performClick();
        await("room/getLoveTeamInfo", () -> frame() && find(room.getSupportFragmentManager(), LovePowerFragment.class) != null
                && find(room.getSupportFragmentManager(), LovePowerFragment.class).getView() != null);
        View power = find(room.getSupportFragmentManager(), LovePowerFragment.class).getView();
        power.findViewById(R.id.tv_not_join).performClick();
        confirm();
        await("-1211 from room/joinLoveTeam", () -> frame() && findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的余额不足") != null);
        confirm();
        assertEquals("com.lanbebex.tadpolelive.ui.activities.profile.RechargeListActivity",
                shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }
}
