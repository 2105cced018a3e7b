package com.lanbebex.tadpolelive.roomplus;

import android.widget.SeekBar;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** What the room's chat socket brings: the lucky-gift pool (J31) and PK (J32). */
public class RoomSocketTest extends RoomTestBase {

    @Test
    public void luckyGiftPoolShowsPrizes() throws Exception {
        login("13800000002");
        LivePlayRoomActivity room = openRoom(20001);
        awaitChat(room);
        // the x500 broadcast line scrolls for 8 s; a running Choreographer would drive the clock past the
        // lucky item's 3 s life within one idle, so frames only come with the clock here
        ShadowChoreographer.setPaused(true);
        String frame = roomEvent("LUCK_GIFT", "{\"nickname\":\"幸运儿\",\"programId\":20001,\"prizes\":[{\"giftPrice\":10,\"rewardRatio\":500,\"times\":2}]}");
        await("LUCK_GIFT", () -> {
            server().pushToRoom(20001, frame);
            return frame() && findText(room.findViewById(R.id.ll_luck_small), "10000") != null;
        });
        // a x500 or x1000 prize also shows the broadcast line
        assertEquals("幸运儿: 10000蛙币", ((TextView) room.findViewById(R.id.tv_broadcast_message)).getText().toString());
        room.findViewById(R.id.ll_luck_small).performClick();
        await("the prize pool", () -> frame() && dialog(room, "luckPrize") != null
                && findText(dialog(room, "luckPrize").getView(), "幸运儿") != null);
    }

    @Test
    public void pkStateAtEntryThenScoreAndResultFrames() throws Exception {
        Map<String, Object> pk = new HashMap<>();
        pk.put("pkStatus", "T"); pk.put("punishStatus", "F"); pk.put("drawStatus", "F"); pk.put("pkLeftSeconds", 120);
        pk.put("launchUserScore", 100); pk.put("pkUserScore", 300);
        pk.put("launchUser", Collections.singletonMap("userId", 10101));
        Map<String, Object> other = new HashMap<>();
        other.put("userId", 10102); other.put("nickname", "主播阿强");
        pk.put("pkUser", other);
        server().setPk(20001, pk);
        try {
            login("13800000002");
            LivePlayRoomActivity room = openRoom(20001);
            await("room/getProgramPkInfo", () -> frame() && "我方 100".equals(((TextView) room.findViewById(R.id.tv_pk_my)).getText().toString()));
            assertEquals("PK时间 主播阿强 300 对方 25", text(room, R.id.tv_pk_time) + " " + text(room, R.id.tv_pk_right_name) + " "
                    + text(room, R.id.tv_pk_enemy) + " " + ((SeekBar) room.findViewById(R.id.pg_pk_progress)).getProgress());
            awaitChat(room);
            String score = roomEvent("PK", "{\"busiCodeName\":\"PK_SCORE_MSG\",\"launchUserId\":10101,\"pkUserId\":10102,"
                    + "\"launchUserScore\":300,\"pkUserScore\":100}");
            await("PK_SCORE_MSG", () -> {
                server().pushToRoom(20001, score);
                return frame() && "我方 300".equals(text(room, R.id.tv_pk_my));
            });
            await("the bar at 75", () -> ((SeekBar) room.findViewById(R.id.pg_pk_progress)).getProgress() == 75);
            String result = roomEvent("PK", "{\"busiCodeName\":\"PK_RESULT_MSG\",\"launcherId\":10101,\"pkUserId\":10102,"
                    + "\"winUserId\":10101,\"punishSeconds\":90}");
            await("PK_RESULT_MSG", () -> {
                server().pushToRoom(20001, result);
                return frame() && "惩罚时间".equals(text(room, R.id.tv_pk_time));
            });
        } finally {
            server().setPk(20001, null);
        }
    }

    static String text(LivePlayRoomActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }
}
