// Stand-in for groupie's com.xwray.groupie.ExpandableGroup: shows its header, and its children after it while
// expanded.
package com.xwray.groupie;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExpandableGroup implements Group, GroupDataObserver {
    private final Group parent;
    private final List<Group> children = new ArrayList<>();
    private boolean isExpanded;
    private GroupDataObserver observer;

    public ExpandableGroup(@NonNull Group expandableItem) {
        this(expandableItem, false);
    }

    public ExpandableGroup(@NonNull Group expandableItem, boolean isExpanded) {
        this.parent = expandableItem;
        this.isExpanded = isExpanded;
        expandableItem.registerGroupDataObserver(this);
        if (expandableItem instanceof ExpandableItem) {
            ((ExpandableItem) expandableItem).setExpandableGroup(this);
        }
    }

    public void add(@NonNull Group group) {
        int start = getItemCount();
        group.registerGroupDataObserver(this);
        children.add(group);
        if (isExpanded) {
            notifyInserted(start, group.getItemCount());
        }
    }

    public void addAll(@NonNull Collection<? extends Group> groups) {
        for (Group group : groups) {
            add(group);
        }
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void onToggleExpanded() {
        int oldCount = getItemCount();
        isExpanded = !isExpanded;
        int newCount = getItemCount();
        if (newCount > oldCount) {
            notifyInserted(oldCount, newCount - oldCount);
        } else if (oldCount > newCount) {
            notifyRemoved(newCount, oldCount - newCount);
        }
    }

    @Override
    public int getItemCount() {
        int count = parent.getItemCount();
        if (isExpanded) {
            for (Group child : children) {
                count += child.getItemCount();
            }
        }
        return count;
    }

    @NonNull
    @Override
    public Item getItem(int position) {
        int headerCount = parent.getItemCount();
        if (position < headerCount) {
            return parent.getItem(position);
        }
        int index = position - headerCount;
        if (isExpanded) {
            for (Group child : children) {
                int size = child.getItemCount();
                if (index < size) {
                    return child.getItem(index);
                }
                index -= size;
            }
        }
        throw new IndexOutOfBoundsException("Wanted item at " + position + " but there are only " + getItemCount() + " items");
    }

    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        // Only one observer is kept, so a second registration replaces the first, unlike groupie,
        // which notifies every registered observer.
        observer = groupDataObserver;
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver groupDataObserver) {
        if (observer == groupDataObserver) {
            observer = null;
        }
    }

    /**
     * Position of a direct part's first row within this group, or -1 while that part is hidden.
     */
    private int getPosition(Group group) {
        if (group == parent) {
            return 0;
        }
        if (!isExpanded) {
            return -1;
        }
        int position = parent.getItemCount();
        for (Group child : children) {
            if (child == group) {
                return position;
            }
            position += child.getItemCount();
        }
        return -1;
    }

    @Override
    public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
        int offset = getPosition(group);
        if (offset >= 0) {
            notifyInserted(offset + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
        int offset = getPosition(group);
        if (offset >= 0) {
            notifyRemoved(offset + positionStart, itemCount);
        }
    }

    private void notifyInserted(int positionStart, int itemCount) {
        if (observer != null && itemCount > 0) {
            observer.onItemRangeInserted(this, positionStart, itemCount);
        }
    }

    private void notifyRemoved(int positionStart, int itemCount) {
        if (observer != null && itemCount > 0) {
            observer.onItemRangeRemoved(this, positionStart, itemCount);
        }
    }
}
