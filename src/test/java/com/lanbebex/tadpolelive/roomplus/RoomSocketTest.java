package com.lanbebex.tadpolelive.roomplus;

import android.widget.SeekBar;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** What the room's chat socket brings: PK (J32). */
public class RoomSocketTest extends RoomTestBase {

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
