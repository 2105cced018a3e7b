package com.lanbebex.tadpolelive.ui.view;

/**
 * The view of ChannelPresenter; the channel lists arrive through onDataReceived.
 */
public interface DataView extends BaseView {
}
