/*
 * Screen contract for the history page, adding a way to leave it.
 */
package com.lanbebex.tadpolelive.ui.view;

public interface HistoryView extends BaseView {

    void goBack();
}
