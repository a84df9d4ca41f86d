// Stand-in for groupie's com.xwray.groupie.GroupieViewHolder: the view holder the adapter creates for an item.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class GroupieViewHolder extends RecyclerView.ViewHolder {
    public GroupieViewHolder(@NonNull View rootView) {
        super(rootView);
    }
}
