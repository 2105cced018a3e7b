package com.lanbebex.tadpolelive.roomplus;

import android.view.View;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.util.CommonUtils;

import org.junit.Test;


/** J30: the gift dialog from the room's gift button. */
public class GiftTest extends RoomTestBase {

    @Test
    public void sendsGiftFromRoomButton() throws Exception {
        AccountInfo me = login("13800000001");
        LivePlayRoomActivity room = openRoom(20001);
        room.findViewById(R.id.iv_live_home_bottom_gift).performClick();
        await("goods/getGiftList", () -> frame() && dialog(room, "giveGift") != null
                && findText(dialog(room, "giveGift").getView(), "爱心") != null);
        View gifts = dialog(room, "giveGift").getView();
        long before = server().coins(me.getUserId());
        ((View) findText(gifts, "爱心").getParent()).findViewById(R.id.iv_gift_img).performClick();
        gifts.findViewById(R.id.iv_give_gift).performClick();
        await("consume/sendGift", () -> server().coins(me.getUserId()) == before - 100);
        await("the new balance", () -> frame() && CommonUtils.formatNumber(before - 100, ",")
                .equals(((TextView) gifts.findViewById(R.id.tv_give_gift_money)).getText().toString()));
    }
}
