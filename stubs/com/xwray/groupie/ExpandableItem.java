// Stand-in for groupie's com.xwray.groupie.ExpandableItem: a header told which ExpandableGroup it toggles.
package com.xwray.groupie;

import androidx.annotation.NonNull;

public interface ExpandableItem {
    void setExpandableGroup(@NonNull ExpandableGroup onToggleListener);
}
