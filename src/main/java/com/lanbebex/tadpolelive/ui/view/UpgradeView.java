/*
 * Upgrade screen contract, adding a dialog built from upgrade data and a message.
 */
package com.lanbebex.tadpolelive.ui.view;

public interface UpgradeView extends BaseView {

    void showUpgradeDialog(Object data, String msg);
}
