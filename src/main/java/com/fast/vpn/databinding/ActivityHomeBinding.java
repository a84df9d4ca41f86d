/*
 * Holds typed references to the views of the home activity layout, whose root is a DrawerLayout.
 * inflate expands the layout and passes the root to bind. bind looks up each required child by id,
 * wraps the drawer content in a nested binding, and throws with the resource name of the first
 * missing view.
 */
package com.fast.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * This is the same object as the root view, because bind casts the root itself rather than
   * looking it up by id.
   */
  @NonNull
  public final DrawerLayout dlDrawerMain;

  @NonNull
  public final ImageView ivToolbarDrawer;

  @NonNull
  public final DrawerMainBinding llDrawerMain;

  @NonNull
  public final RelativeLayout mainToolBar;

  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout dlDrawerMain,
      @NonNull ImageView ivToolbarDrawer, @NonNull DrawerMainBinding llDrawerMain,
      @NonNull RelativeLayout mainToolBar) {
    this.rootView = rootView;
    this.dlDrawerMain = dlDrawerMain;
    this.ivToolbarDrawer = ivToolbarDrawer;
    this.llDrawerMain = llDrawerMain;
    this.mainToolBar = mainToolBar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added by hand afterwards, so bind always gets
    // the layout's own root rather than the parent; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      DrawerLayout dlDrawerMain = (DrawerLayout) rootView;

      id = R.id.iv_toolbar_drawer;
      ImageView ivToolbarDrawer = rootView.findViewById(id);
      if (ivToolbarDrawer == null) {
        break missingId;
      }

      id = R.id.ll_drawer_main;
      View llDrawerMain = rootView.findViewById(id);
      if (llDrawerMain == null) {
        break missingId;
      }
      // The drawer content view is handed to DrawerMainBinding.bind and kept as a nested binding
      // rather than as a plain View.
      DrawerMainBinding binding_llDrawerMain = DrawerMainBinding.bind(llDrawerMain);

      id = R.id.main_tool_bar;
      RelativeLayout mainToolBar = rootView.findViewById(id);
      if (mainToolBar == null) {
        break missingId;
      }

      return new ActivityHomeBinding((DrawerLayout) rootView, dlDrawerMain, ivToolbarDrawer,
          binding_llDrawerMain, mainToolBar);
    }
    // id still holds the last id tried, so the message names the view whose lookup returned null,
    // for example iv_toolbar_drawer when the first check fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
