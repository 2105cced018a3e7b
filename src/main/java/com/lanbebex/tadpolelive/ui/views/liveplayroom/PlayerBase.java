/*
 * Abstract base that keeps the Context handed in by each player controller.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import android.content.Context;

public abstract class PlayerBase {

    protected Context context;

    public PlayerBase(Context context) {
        this.context = context;
    }

}
