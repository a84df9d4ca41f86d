// Stand-in for groupie's com.xwray.groupie.Group: anything that flattens into a run of list items.
package com.xwray.groupie;

import androidx.annotation.NonNull;

/**
 * Unlike groupie's Group, this has no getPosition(Item).
 */
public interface Group {
    int getItemCount();

    @NonNull
    Item getItem(int position);

    void registerGroupDataObserver(@NonNull GroupDataObserver groupDataObserver);

    void unregisterGroupDataObserver(@NonNull GroupDataObserver groupDataObserver);
}
