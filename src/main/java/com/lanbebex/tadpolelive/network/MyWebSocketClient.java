/*
 * Wraps a Java-WebSocket client for a live-room chat. socketConnect stores the token and room id
 * and opens the socket, onOpen then sends a login frame, and each incoming text frame is posted on
 * the EventBus as a LiveRoomChatEvent. Every outgoing frame is a JSON array of strings built from
 * fixed fields, the stored room id and the current account. A Handler-driven heartbeat sends a
 * frame every 5 seconds while the socket is open and reconnects once more than 15 seconds pass
 * without a sign of life, which it judges from hearBeatTime. The send methods assume socketConnect
 * has run and the socket has opened.
 */
package com.lanbebex.tadpolelive.network;

import android.os.Handler;
import android.text.TextUtils;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.entity.events.LiveRoomChatEvent;
import com.lanbebex.tadpolelive.util.LogUtils;

import java.net.URI;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONArray;

public class MyWebSocketClient {
    private static final String TAG = "SocketClient";

    private WebSocketClient webSocketClient;
    /**
     * Stays empty unless socketConnect supplies a token, and sendLogin falls back to the account
     * nickname while it is empty.
     */
    private String chatToken = "";
    private String RoomProgramId = "";
    /**
     * Millisecond time of the last sign of life: a connect request, an open, or an incoming frame.
     * The heartbeat measures elapsed time against it.
     */
    private long hearBeatTime;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so every
     * heartbeat check runs on that thread.
     */
    private Handler handler = new Handler();

    private Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {

            // Heartbeat frame, serialized as a three-element JSON string array.
            String[] msgHeart = {"0", "104", "0"};
            try {
                JSONArray jsonArray = new JSONArray(msgHeart);

                // No message received for 15 seconds: reconnect instead of sending a heartbeat
                if (System.currentTimeMillis() - hearBeatTime > 15000) {
                    LogUtils.logDebug(TAG, "socket reconnect");

                    // The reconnect runs on a separate thread, off the Handler's thread. This
                    // branch posts no further check, so the heartbeat resumes only when
                    // socketConnect schedules it again.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (webSocketClient != null) {
                                    webSocketClient.reconnect();
                                } else {
                                    new MyWebSocketClient(mServerUri);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();


                } else {
                    // The next check is posted only after a heartbeat is actually sent, so a
                    // closed socket or a null client ends the loop. Example with no incoming
                    // frames: connect at 0 s, then checks at 2, 7 and 12 s send heartbeats, and at
                    // 17 s the elapsed 17000 ms exceeds 15000 ms, so it reconnects.
                    if (webSocketClient != null && webSocketClient.isOpen()) {
                        webSocketClient.send(jsonArray.toString());
                        handler.postDelayed(this, 5000);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };
    private URI mServerUri;


    /**
     * Only builds the client and its callbacks; no connection is opened until socketConnect.
     */
    public MyWebSocketClient(URI serverUri) {
        this.mServerUri = serverUri;
        webSocketClient = new WebSocketClient(serverUri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // Refreshing the timestamp on open restarts the 15-second window before a
                // reconnect.
                hearBeatTime = System.currentTimeMillis();

                // Login goes out as soon as the handshake completes, using the token and room id
                // that socketConnect stored beforehand.
                sendLogin();
            }

            @Override
            public void onMessage(String s) {
                // Any incoming frame counts as a sign of life and keeps the heartbeat from
                // reconnecting.
                hearBeatTime = System.currentTimeMillis();
                LogUtils.logDebug(TAG, s);
                LiveRoomChatEvent liveRoomChatEvent = new LiveRoomChatEvent();
                liveRoomChatEvent.setMessage(s);
                // The raw frame text is posted unparsed.
                EventBus.getDefault().post(liveRoomChatEvent);

            }

            @Override
            public void onClose(int i, String s, boolean b) {
                LogUtils.logDebug(TAG, "socket close: code" + i);
                LogUtils.logDebug(TAG, "socket close: remote" + b);

            }

            @Override
            public void onError(Exception e) {
                LogUtils.logWarning(TAG, "onError: " + e.getMessage());
            }
        };

    }

    /**
     * Connects only a client that is not yet connected or is closed. In the connecting, open or
     * closing states, the call just updates the stored token and room id and schedules no
     * heartbeat.
     */
    public void socketConnect(String chatToken, String RoomProgramId) {
        LogUtils.logDebug(TAG, "socket start connect:");
        LogUtils.logDebug(TAG, "connect token:" + chatToken);
        this.chatToken = chatToken;
        this.RoomProgramId = RoomProgramId;

        try {
            LogUtils.logDebug(TAG, "client!=null,start connect");
            WebSocket.READYSTATE readyState = webSocketClient.getReadyState();
            if (WebSocket.READYSTATE.NOT_YET_CONNECTED.equals(readyState)
                    || WebSocket.READYSTATE.CLOSED.equals(readyState)) {

                // Resetting the timestamp here keeps a stale value from an earlier session from
                // triggering a reconnect at the first check.
                hearBeatTime = System.currentTimeMillis();
                if (WebSocket.READYSTATE.CLOSED.equals(readyState)) {
                    // A closed client cannot connect again, so it is reconnected instead.
                    webSocketClient.reconnect();
                } else {
                    webSocketClient.connect();
                }

                // The first heartbeat check runs 2 seconds after connect is requested. The 15
                // seconds without a message count from the connect request, so a handshake still
                // running at that check is not reconnected.
                handler.postDelayed(heartRunnable, 2000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Builds the login frame from fixed header fields, the room id, a fixed tag and the user id.
     * The name field is the chat token if one was given, else the account nickname. Example: token
     * "abc" and room "12" give ["0","101","5","12","kedou",<userId>,"abc","3"].
     */
    private void sendLogin() {
        // Concatenating with "" turns the numeric user id into a string for the all-string array.
        String userId = "" + MainApplication.getInstance().getAccountInfo().getUserId();
        String userName = "";
        if (!TextUtils.isEmpty(chatToken)) {
            userName = chatToken;
        } else {
            userName = MainApplication.getInstance().getAccountInfo().getNickname();
        }

        String[] arrayMsg = {"0", "101", "5", RoomProgramId, "kedou", userId, userName, "3"};

        try {
            JSONArray jsonArray = new JSONArray(arrayMsg);
            LogUtils.logDebug(TAG, "socket send login: ");
            LogUtils.logDebug(TAG, "login: " + Arrays.toString(arrayMsg));
            webSocketClient.send(jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same layout as the addressed variants below, with a target id of "0" and an empty
     * target name.
     */
    public void sendNormalMessage(String content) {
        String userId = "" + MainApplication.getInstance().getAccountInfo().getUserId();
        String userName = MainApplication.getInstance().getAccountInfo().getNickname();
        String[] arrayMessage = {"0", "102", "8", RoomProgramId, "kedou", userId, userName, "0", "", content, "common"};

        try {
            JSONArray jsonArray = new JSONArray(arrayMessage);
            LogUtils.logDebug(TAG, "message: " + Arrays.toString(arrayMessage));
            webSocketClient.send(jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Differs from sendNormalMessage only in filling the target id and name from the arguments;
     * the last field stays "common".
     */
    public void sendNormalToSomeOneMessage(String content, int someId, String someName) {
        String userId = "" + MainApplication.getInstance().getAccountInfo().getUserId();
        String userName = MainApplication.getInstance().getAccountInfo().getNickname();
        String[] arrayMessage = {"0", "102", "8", RoomProgramId, "kedou", userId, userName, someId + "", someName, content
                , "common"};

        try {
            JSONArray jsonArray = new JSONArray(arrayMessage);
            webSocketClient.send(jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same frame as sendNormalToSomeOneMessage except that the last field is "private" instead of
     * "common".
     */
    public void sendPrivateMessage(String content, int someId, String someName) {
        String userId = "" + MainApplication.getInstance().getAccountInfo().getUserId();
        String userName = MainApplication.getInstance().getAccountInfo().getNickname();
        String[] arrayMessage = {"0", "102", "8", RoomProgramId, "kedou", userId, userName, someId + "", someName, content
                , "private"};

        try {
            JSONArray jsonArray = new JSONArray(arrayMessage);
            webSocketClient.send(jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The field is cleared in finally even if close throws, so this object holds no client
     * afterwards. Connecting again needs a new MyWebSocketClient.
     */
    public void disConnect() {
        LogUtils.logDebug(TAG, "socket disconnect");
        try {
            if (webSocketClient != null) {
                webSocketClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            webSocketClient = null;
        }
    }

    public boolean isOpen() {
        if (webSocketClient != null) {
            return webSocketClient.isOpen();
        }
        return true;
    }

}
