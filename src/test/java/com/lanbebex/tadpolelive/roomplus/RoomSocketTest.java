/*
 * Tests the room's chat socket on two fronts. The first builds a bare WebSocket server on a
 * loopback ServerSocket, answers the handshake only after the client's first health check has run,
 * and then asserts no second connection arrives. The second seeds the test server's PK state for
 * room 20001 and checks the scores, names and progress bar at entry. It then pushes score and
 * result frames and watches the bar and the timer label change. The PK state is always cleared in
 * finally so later tests open the room without a PK.
 */
package com.lanbebex.tadpolelive.roomplus;

import android.widget.SeekBar;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.network.MyWebSocketClient;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** What the room's chat socket brings: PK. */
public class RoomSocketTest extends RoomTestBase {

    /** The socket's first check, 2 s after connecting, leaves a handshake that is still running alone. */
    @Test
    public void slowHandshakeIsNotReconnectedByTheFirstCheck() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 takes any free port, and the backlog of 5 lets a reconnect queue up for the
        // second accept.
        try (ServerSocket server = new ServerSocket(0, 5, loopback)) {
            // The first accept gives up after 3 s if the client never dials in.
            server.setSoTimeout(3000);
            MyWebSocketClient client = new MyWebSocketClient(URI.create("ws://" + loopback.getHostAddress() + ":" + server.getLocalPort() + "/json"));
            client.socketConnect("", "20001");
            try (Socket first = server.accept()) {
                // Runs the main looper past the 2 s mark, so the socket's first check fires while
                // the handshake is still unanswered.
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
                // the handshake is answered only now
                BufferedReader request = new BufferedReader(new InputStreamReader(first.getInputStream(), StandardCharsets.ISO_8859_1));
                String key = "";
                for (String line = request.readLine(); !line.isEmpty(); line = request.readLine()) {
                    // "sec-websocket-key:" is 18 chars long, so substring(18) leaves the key
                    // value, which is then trimmed.
                    if (line.toLowerCase(Locale.ROOT).startsWith("sec-websocket-key:")) key = line.substring(18).trim();
                }
                // Sec-WebSocket-Accept is the Base64 SHA-1 of the client key joined with the fixed
                // WebSocket GUID. The client checks this before it reports open.
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
                first.getOutputStream().write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                await("the handshake", client::isOpen);
                // Once the socket is open, any second connection within 1 s means a reconnect. The
                // timeout raising SocketTimeoutException is the passing path.
                server.setSoTimeout(1000);
                server.accept();
                fail("the socket connected again after its handshake");
            } catch (SocketTimeoutException expected) {
                // one connection only
            } finally {
                // Runs on every path, so the client is not left trying to reconnect in later
                // tests.
                client.disConnect();
            }
        }
    }

    @Test
    public void pkStateAtEntryThenScoreAndResultFrames() throws Exception {
        Map<String, Object> pk = new HashMap<>();
        // The map is what the server returns from room/getProgramPkInfo. Status flags come as
        // "T"/"F" strings, and 120 seconds remain.
        pk.put("pkStatus", "T"); pk.put("punishStatus", "F"); pk.put("drawStatus", "F"); pk.put("pkLeftSeconds", 120);
        pk.put("launchUserScore", 100); pk.put("pkUserScore", 300);
        // The launch user sets our side: launchUserScore 100 shows as our score and pkUserScore
        // 300 as the other anchor's.
        pk.put("launchUser", Collections.singletonMap("userId", 10101));
        Map<String, Object> other = new HashMap<>();
        other.put("userId", 10102); other.put("nickname", "主播阿强");
        pk.put("pkUser", other);
        // The state must be set before the room opens, because the room reads PK info on entry.
        server().setPk(20001, pk);
        try {
            login("13800000002");
            LivePlayRoomActivity room = openRoom(20001);
            await("room/getProgramPkInfo", () -> frame() && "我方 100".equals(((TextView) room.findViewById(R.id.tv_pk_my)).getText().toString()));
            // 100 of 100 + 300 is a quarter, which matches the bar at 25.
            assertEquals("PK时间 主播阿强 300 对方 25", text(room, R.id.tv_pk_time) + " " + text(room, R.id.tv_pk_right_name) + " "
                    + text(room, R.id.tv_pk_enemy) + " " + ((SeekBar) room.findViewById(R.id.pg_pk_progress)).getProgress());
            // Swaps the scores to 300 against 100, so our label reads 300 and the bar should reach
            // 75.
            String score = roomEvent("PK", "{\"busiCodeName\":\"PK_SCORE_MSG\",\"launchUserId\":10101,\"pkUserId\":10102,"
                    + "\"launchUserScore\":300,\"pkUserScore\":100}");
            await("PK_SCORE_MSG", () -> {
                server().pushToRoom(20001, score);
                return frame() && "我方 300".equals(text(room, R.id.tv_pk_my));
            });
            // The bar may move after the label has updated, so it gets its own poll.
            await("the bar at 75", () -> ((SeekBar) room.findViewById(R.id.pg_pk_progress)).getProgress() == 75);
            // A result with a winner and punishSeconds moves the timer label from the PK label to
            // the punishment one.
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

    /**
     * Reads a TextView's current text by id from the room. The id must point at a TextView or the
     * cast throws.
     */
    static String text(LivePlayRoomActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }
}
