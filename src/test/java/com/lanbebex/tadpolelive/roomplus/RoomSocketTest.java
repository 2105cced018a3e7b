package com.lanbebex.tadpolelive.roomplus;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the room's chat socket brings: the lucky-gift pool (J31) and PK (J32). */
public class RoomSocketTest extends RoomTestBase {

    @Test
    public void luckyGiftPoolShowsPrizes() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; //DEBUG
        login("13800000002");
        LivePlayRoomActivity room = openRoom(20001);
        awaitChat(room);
        String frame = roomEvent("LUCK_GIFT", "{\"nickname\":\"幸运儿\",\"programId\":20001,\"prizes\":[{\"giftPrice\":10,\"rewardRatio\":500,\"times\":2}]}");
        ((android.view.ViewGroup) room.findViewById(R.id.ll_luck_small_list)).setOnHierarchyChangeListener(new android.view.ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View p, View c) { System.out.println("DEBUGADD " + android.os.SystemClock.uptimeMillis()); }
            public void onChildViewRemoved(View p, View c) { System.out.println("DEBUGREM " + android.os.SystemClock.uptimeMillis()); }
        });
        await("LUCK_GIFT", () -> {
            server().pushToRoom(20001, frame);
            android.view.ViewGroup lv = (android.view.ViewGroup) ((android.view.ViewGroup) room.findViewById(R.id.ll_luck_small)).getChildAt(0); System.out.println("DEBUG " + android.os.SystemClock.uptimeMillis() + lv + " " + ((android.view.ViewGroup) lv.findViewById(R.id.ll_luck_small_list)).getChildCount()+ " " + (((android.view.ViewGroup) lv.findViewById(R.id.ll_luck_small_list)).getChildCount() > 0 ? dump(((android.view.ViewGroup) lv.findViewById(R.id.ll_luck_small_list)).getChildAt(0)) : ""));
            return frame() && findText(room.findViewById(R.id.ll_luck_small), "10000") != null;
        });
        // a x500 or x1000 prize also shows the broadcast line
        assertEquals("幸运儿: 10000蛙币", ((TextView) room.findViewById(R.id.tv_broadcast_message)).getText().toString());
        room.findViewById(R.id.ll_luck_small).performClick();
        await("the prize pool", () -> frame() && dialog(room, "luckPrize") != null
                && findText(dialog(room, "luckPrize").getView(), "幸运儿") != null);
    }

    @Test
    public void pkScoresMoveTheBar() throws Exception {
        login("13800000002");
        LivePlayRoomActivity room = openRoom(20001);
        awaitChat(room);
        String frame = roomEvent("PK", "{\"busiCodeName\":\"PK_SCORE_MSG\",\"launchUserId\":10101,\"pkUserId\":10102,"
                + "\"launchUserScore\":300,\"pkUserScore\":100}");
        await("PK_SCORE_MSG", () -> {
            server().pushToRoom(20001, frame);
            return frame() && "我方 300".equals(((TextView) room.findViewById(R.id.tv_pk_my)).getText().toString());
        });
        await("the bar at 75", () -> ((android.widget.SeekBar) room.findViewById(R.id.pg_pk_progress)).getProgress() == 75);
    }

    static String dump(android.view.View v) { String r = v.getClass().getSimpleName(); if (v instanceof TextView) r += "'" + ((TextView) v).getText() + "'"; if (v instanceof android.view.ViewGroup) { r += "["; for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) r += dump(((android.view.ViewGroup) v).getChildAt(i)) + ","; r += "]"; } return r; }
}
