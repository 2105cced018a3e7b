/*
 * Holds the icon and name views of one tab item, found once by id in the given item view so later
 * updates need no further lookups.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;

public class TabItemHolder {
    public ImageView iconView;
    public TextView nameView;

    public TabItemHolder(View v) {
        nameView = (TextView) v.findViewById(R.id.tab_item_name);
        iconView = (ImageView) v.findViewById(R.id.tab_item_iv);
    }
}
