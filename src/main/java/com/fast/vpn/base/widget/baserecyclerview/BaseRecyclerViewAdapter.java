/*
 * Keeps the items in mData, appended through addDataList. View creation and binding are left to
 * subclasses, which can use mInflater and mActivity.
 */
package com.fast.vpn.base.widget.baserecyclerview;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items that subclasses bind.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Activity mActivity;
    protected List<T> mData = new ArrayList<>();
    protected LayoutInflater mInflater;

    public BaseRecyclerViewAdapter(Activity activity) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    /**
     * Returns null for a position outside the list.
     */
    public T getItem(int position) {
        // Bounds-checked, so a stale position such as -1, or one past the end after a removal,
        // yields null instead of throwing.
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void addDataList(List<T> data) {
        if (data != null) {
            // Appends rather than replaces, then redraws the whole list. A null list changes
            // nothing.
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
