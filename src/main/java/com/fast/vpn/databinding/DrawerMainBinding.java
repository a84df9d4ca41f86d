/*
 * Binds the drawer_main layout, whose root LinearLayout doubles as the mainDrawer field, to typed
 * references for its RecyclerView and TextView. inflate builds the layout and delegates to bind,
 * which checks both child ids and throws naming the first one missing.
 */
package com.fast.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;

public final class DrawerMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root here rather than looking it up by id.
   */
  @NonNull
  public final LinearLayout mainDrawer;

  @NonNull
  public final RecyclerView rlDrawerList;

  @NonNull
  public final TextView tvDrawerUid;

  private DrawerMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainDrawer,
      @NonNull RecyclerView rlDrawerList, @NonNull TextView tvDrawerUid) {
    this.rootView = rootView;
    this.mainDrawer = mainDrawer;
    this.rlDrawerList = rlDrawerList;
    this.tvDrawerUid = tvDrawerUid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is forced to false so the returned view is the layout root and not parent;
    // attaching happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.drawer_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerMainBinding bind(@NonNull View rootView) {
    // The id of the first view that is not found is reported in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before missing ids are checked.
      LinearLayout mainDrawer = (LinearLayout) rootView;

      id = R.id.rl_drawer_list;
      RecyclerView rlDrawerList = rootView.findViewById(id);
      if (rlDrawerList == null) {
        break missingId;
      }

      id = R.id.tv_drawer_uid;
      TextView tvDrawerUid = rootView.findViewById(id);
      if (tvDrawerUid == null) {
        break missingId;
      }

      return new DrawerMainBinding((LinearLayout) rootView, mainDrawer, rlDrawerList, tvDrawerUid);
    }
    // id still holds rl_drawer_list or tv_drawer_uid, whichever lookup failed first, and
    // getResourceName converts it to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
