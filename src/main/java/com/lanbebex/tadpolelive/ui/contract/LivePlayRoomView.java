/*
 * Lists every callback the live room logic pushes to its screen. These are network results, some
 * as the whole ApiResponse and some already unwrapped, plus live messages handed over as raw
 * JSONObject values. The rest are plain UI commands such as closing the room, opening a private
 * chat, the anchor's profile or the chat input, and playing gift animations. The implementer
 * decides how each one is shown.
 */
package com.lanbebex.tadpolelive.ui.contract;

import com.lanbebex.tadpolelive.entity.LiveHome.GiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.LuckGiftInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.PKResultInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomActivityInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomListInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RunwayMsg;
import com.lanbebex.tadpolelive.entity.server.LiveHomeInfo;
import com.lanbebex.tadpolelive.entity.server.LiveHomeUserListInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.ui.view.BaseView;

import org.json.JSONObject;

import java.util.List;

/**
 * The view of LivePlayRoomPresenter; LivePlayRoomActivity implements it.
 */
public interface LivePlayRoomView extends BaseView {

    void closeRoom();

    void loginWithQQ();

    /**
     * Takes the whole ApiResponse wrapper rather than its data, so the implementer unwraps it and
     * handles an empty result itself.
     */
    void onLiveHomeInfo(ApiResponse<LiveHomeInfo> liveHomeInfoApiResponse);

    void setProgramInfo(ProgramInfo programInfo);

    void onLiveHomeUserList(ApiResponse<LiveHomeUserListInfo> liveHomeUserListInfoApiResponse);

    void showRunwayMessage(RunwayMsg runwayMsg);

    void onRoomActivity(ApiResponse<RoomActivityInfo> roomActivityInfoApiResponse);

    void setContributeValue(String values);

    /**
     * Unlike the response callbacks above, this one takes the already unwrapped list, despite its
     * parameter name.
     */
    void onRoomList(List<RoomListInfo.ListBean> listInfoApiResponse);

    void showChatInput(int anchorId, int programId, String content, int type);

    void openPrivateChat(int id, String toName);

    void openAnchorInfo(int id);

    void updateRedPoint(int num);

    void updateFollowState(int follow);

    void onPkResult(PKResultInfo result, int pkPhase);

    /**
     * The message arrives as a raw JSONObject, and the implementer reads its fields.
     */
    void onPkMessage(JSONObject jsonObject);

    void showBroadcast(String runwayMsg, int length, int anchorId);

    void showLuckyGift(LuckGiftInfo luckGiftInfo);

    void onAnchorStateChanged(int type, String streamUrl);

    void showActivityMessage(JSONObject msgObject, int type);

    void showLevelUpMessage(JSONObject jsonObject, int type);

    void showGiftAnimation(String giftUrl, String url, int className, int measure, int giftId, String giftName);

    void showGift(GiftInfo giftinfo);

    void onIntoSvgaList(List<String> svgList);
}
