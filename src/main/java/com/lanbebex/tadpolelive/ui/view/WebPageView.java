/*
 * Web page screen contract, adding a way to leave the page.
 */
package com.lanbebex.tadpolelive.ui.view;

public interface WebPageView extends BaseView {

    void goBack();
}
