/*
 * Contract for screens listing anchors: one AnchorItem whose attention changed, or a failed load.
 */
package com.lanbebex.tadpolelive.ui.view;

import com.lanbebex.tadpolelive.entity.server.profile.AnchorItem;

/**
 * The view of TaskPresenter and MyAnchorPresenter.
 */
public interface TaskView extends BaseView {

    void onAttentionChanged(AnchorItem item);

    void onLoadFailed();
}
