/*
 * A ViewHolder that also keeps the parent ViewGroup it was created for, for subclasses that need
 * the list's container.
 */
package com.fast.vpn.base.widget.baserecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder that keeps the list it belongs to.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {
    protected ViewGroup parentView;

    public BaseRecyclerViewHolder(View itemView, ViewGroup parent) {
        super(itemView);
        parentView = parent;
    }
}
