// Stand-in for groupie's com.xwray.groupie.GroupDataObserver: a group tells its parent (another group or the
// adapter) which of its flattened positions appeared or went away.
package com.xwray.groupie;

import androidx.annotation.NonNull;

public interface GroupDataObserver {
    void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount);

    void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount);
}
