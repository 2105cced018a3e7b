/*
 * Base RecyclerView holder that keeps the bound item and its position in public fields for
 * subclasses.
 */
package com.lanbebex.tadpolelive.ui.adapters.viewholders;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T>  extends RecyclerView.ViewHolder{

    public int position;
    public T item;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
