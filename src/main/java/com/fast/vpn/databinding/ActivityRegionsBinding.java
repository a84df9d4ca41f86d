/*
 * Binds the regions activity layout, whose root is a LinearLayout, to typed fields for its
 * toolbar, back button, two image buttons, the swipe-to-refresh container and the server list.
 * Both inflate overloads end in bind, which checks seven ids in a fixed order. bind either builds
 * the binding or throws, naming the first view that is absent. Fields are final and set once in
 * the private constructor, so instances only come from inflate or bind.
 */
package com.fast.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityRegionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final RecyclerView regionServerList;

  @NonNull
  public final SwipeRefreshLayout regionsRefresh;

  @NonNull
  public final ImageView regionsRepairBtn;

  @NonNull
  public final ImageView regionsRequestNewLocationBtn;

  @NonNull
  public final Toolbar regionsToolbarView;

  @NonNull
  public final AppBarLayout toolbarContainer;

  private ActivityRegionsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivToolbarBack,
      @NonNull RecyclerView regionServerList, @NonNull SwipeRefreshLayout regionsRefresh,
      @NonNull ImageView regionsRepairBtn, @NonNull ImageView regionsRequestNewLocationBtn,
      @NonNull Toolbar regionsToolbarView, @NonNull AppBarLayout toolbarContainer) {
    this.rootView = rootView;
    this.ivToolbarBack = ivToolbarBack;
    this.regionServerList = regionServerList;
    this.regionsRefresh = regionsRefresh;
    this.regionsRepairBtn = regionsRepairBtn;
    this.regionsRequestNewLocationBtn = regionsRequestNewLocationBtn;
    this.regionsToolbarView = regionsToolbarView;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for the root; attaching is
    // done separately below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_regions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegionsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets every failed lookup jump straight to the throw after it; reaching the
    // return inside means all seven views were found.
    missingId: {
      id = R.id.iv_toolbar_back;
      ImageView ivToolbarBack = rootView.findViewById(id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.region_server_list;
      RecyclerView regionServerList = rootView.findViewById(id);
      if (regionServerList == null) {
        break missingId;
      }

      id = R.id.regions_refresh;
      SwipeRefreshLayout regionsRefresh = rootView.findViewById(id);
      if (regionsRefresh == null) {
        break missingId;
      }

      id = R.id.regions_repair_btn;
      ImageView regionsRepairBtn = rootView.findViewById(id);
      if (regionsRepairBtn == null) {
        break missingId;
      }

      id = R.id.regions_request_new_location_btn;
      ImageView regionsRequestNewLocationBtn = rootView.findViewById(id);
      if (regionsRequestNewLocationBtn == null) {
        break missingId;
      }

      id = R.id.regions_toolbar_view;
      Toolbar regionsToolbarView = rootView.findViewById(id);
      if (regionsToolbarView == null) {
        break missingId;
      }

      id = R.id.toolbar_container;
      AppBarLayout toolbarContainer = rootView.findViewById(id);
      if (toolbarContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout.
      return new ActivityRegionsBinding((LinearLayout) rootView, ivToolbarBack, regionServerList,
          regionsRefresh, regionsRepairBtn, regionsRequestNewLocationBtn, regionsToolbarView,
          toolbarContainer);
    }
    // getResourceName turns the numeric id left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
