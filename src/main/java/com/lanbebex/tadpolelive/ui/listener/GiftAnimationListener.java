/*
 * Callback a GiftShowView fires once its gift animation ends, handing back both the gift and the
 * view that showed it.
 */
package com.lanbebex.tadpolelive.ui.listener;

import com.lanbebex.tadpolelive.entity.LiveHome.GiftInfo;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.GiftShowView;

/**
 * Told by a GiftShowView when its gift animation has ended.
 */
public interface GiftAnimationListener {

    void onGiftFinished(GiftInfo gift, GiftShowView view);
}
