/*
 * Callbacks every presenter may call on its screen: show a message, end loading, switch the empty
 * state, and deliver data labelled by a tag.
 */
package com.lanbebex.tadpolelive.ui.view;

/**
 * What every screen offers its presenter: BaseFragment and BaseActivity implement it.
 */
public interface BaseView {

    void showMessage(String message);

    void dismissLoading();

    void showEmptyState(boolean isEmpty, boolean isNetworkEnable);

    void onDataReceived(Object data, String tag);
}
