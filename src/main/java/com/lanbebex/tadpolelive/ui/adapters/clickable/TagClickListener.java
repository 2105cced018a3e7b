/*
 * Callback that receives a tag string and its position.
 */
package com.lanbebex.tadpolelive.ui.adapters.clickable;

/**
 * 标签点击事件
 */
public interface TagClickListener {

    void onTagClick(String tag, int position);

}
