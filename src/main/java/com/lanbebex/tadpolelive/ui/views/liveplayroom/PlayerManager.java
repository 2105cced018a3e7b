/*
 * Lazily creates one process-wide KSYMediaPlayer and returns that same instance to every caller,
 * so the views that use it share one playback.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import com.ksyun.media.player.KSYMediaPlayer;
import com.lanbebex.tadpolelive.MainApplication;

/**
 * Holds the one player shared by the floating video views; it is built on first use.
 */
public class PlayerManager {

    private static PlayerManager instance;

    private KSYMediaPlayer player;

    private PlayerManager() {
    }

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    /**
     * Built from the application rather than an activity context; both getters are synchronized,
     * so two threads asking at once cannot build two instances.
     */
    public synchronized KSYMediaPlayer getPlayer() {
        if (player == null) {
            player = new KSYMediaPlayer.Builder(MainApplication.getInstance()).build();
        }
        return player;
    }
}
