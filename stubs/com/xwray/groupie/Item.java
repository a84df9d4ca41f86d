// Stand-in for groupie's com.xwray.groupie.Item: one list row; a group of exactly itself.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

public abstract class Item<VH extends GroupieViewHolder> implements Group {

    @LayoutRes
    public abstract int getLayout();

    /**
     * Rows with the same layout share view holders.
     */
    public int getViewType() {
        return getLayout();
    }

    @NonNull
    public abstract VH createViewHolder(@NonNull View itemView);

    public abstract void bind(@NonNull VH viewHolder, int position);

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public Item getItem(int position) {
        if (position != 0) {
            throw new IndexOutOfBoundsException("Wanted item at position " + position + " but an Item is a Group of size 1");
        }
        return this;
    }

    /**
     * Keeps no observer, unlike groupie's Item, which stores it so notifyChanged can reach the
     * parent.
     */
    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        // A single item never changes its count.
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
    }
}
