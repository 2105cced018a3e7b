/*
 * Main live screen contract, adding delivery of the channel list to show.
 */
package com.lanbebex.tadpolelive.ui.view;

import com.lanbebex.tadpolelive.entity.server.Channels;

import java.util.List;

public interface LiveMainView extends BaseView {

    void showChannels(List<Channels.Channel> list);
}
