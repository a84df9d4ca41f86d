// Stand-in for groupie's com.xwray.groupie.GroupAdapter: a RecyclerView adapter over a list of groups, shown as
// their flattened items; each row is inflated from its item's layout and bound by the item.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> implements GroupDataObserver {
    private final List<Group> groups = new ArrayList<>();

    public void add(@NonNull Group group) {
        int start = getItemCount();
        group.registerGroupDataObserver(this);
        groups.add(group);
        notifyItemRangeInserted(start, group.getItemCount());
    }

    public void addAll(@NonNull Collection<? extends Group> newGroups) {
        int start = getItemCount();
        int count = 0;
        for (Group group : newGroups) {
            group.registerGroupDataObserver(this);
            groups.add(group);
            count += group.getItemCount();
        }
        notifyItemRangeInserted(start, count);
    }

    public void clear() {
        for (Group group : groups) {
            group.unregisterGroupDataObserver(this);
        }
        groups.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces every group with the given ones.
     */
    public void update(@NonNull Collection<? extends Group> newGroups) {
        for (Group group : groups) {
            group.unregisterGroupDataObserver(this);
        }
        groups.clear();
        for (Group group : newGroups) {
            group.registerGroupDataObserver(this);
            groups.add(group);
        }
        // Every row is reported as changed here, unlike groupie, which diffs the old and new
        // groups with DiffUtil and dispatches only the changes.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
    }

    @NonNull
    public Item getItem(int position) {
        int index = position;
        for (Group group : groups) {
            int size = group.getItemCount();
            if (index < size) {
                return group.getItem(index);
            }
            index -= size;
        }
        throw new IndexOutOfBoundsException("Requested position " + position + " in group adapter but there are only " + getItemCount() + " items");
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Item item = itemForViewType(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(item.getLayout(), parent, false);
        return (VH) item.createViewHolder(itemView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // Items are bound here but never unbound, since onViewRecycled is not overridden, unlike
        // groupie, which unbinds an item when its holder is recycled.
        getItem(position).bind(holder, position);
    }

    private Item itemForViewType(int viewType) {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            Item item = getItem(i);
            if (item.getViewType() == viewType) {
                return item;
            }
        }
        throw new IllegalStateException("Could not find model for view type: " + viewType);
    }

    private int getAdapterPosition(Group group) {
        int position = 0;
        for (Group g : groups) {
            if (g == group) {
                return position;
            }
            position += g.getItemCount();
        }
        return -1;
    }

    @Override
    public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
        int offset = getAdapterPosition(group);
        if (offset >= 0) {
            notifyItemRangeInserted(offset + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
        int offset = getAdapterPosition(group);
        if (offset >= 0) {
            notifyItemRangeRemoved(offset + positionStart, itemCount);
        }
    }
}
