/*
 * Receives the KSYun player's events: prepared, buffering progress, video size, seek done,
 * completion, errors and info; the last two return a boolean to the player.
 */
package com.lanbebex.tadpolelive.ui.views.liveplayroom;

import com.ksyun.media.player.IMediaPlayer;

/**
 * The player callbacks that KsyPlayerController passes on to its owner.
 */
public interface PlayerEventListener {

    void onPrepared(IMediaPlayer mp);

    void onBufferingUpdate(IMediaPlayer mp, int percent);

    /**
     * sarNum and sarDen give the sample aspect ratio as a fraction.
     */
    void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);

    void onSeekComplete(IMediaPlayer mp);

    void onCompletion(IMediaPlayer mp);

    boolean onError(IMediaPlayer mp, int what, int extra);

    boolean onInfo(IMediaPlayer mp, int what, int extra);
}
