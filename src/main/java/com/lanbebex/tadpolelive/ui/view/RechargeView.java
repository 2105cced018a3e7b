/*
 * Recharge screen contract, adding a way to leave the page.
 */
package com.lanbebex.tadpolelive.ui.view;

public interface RechargeView extends BaseView {

    void goBack();
}
