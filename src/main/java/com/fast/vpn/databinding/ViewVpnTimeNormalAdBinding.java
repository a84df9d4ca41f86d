/*
 * Binds the four child views of the VPN-time normal-ad layout, rooted at a RelativeLayout, to
 * final fields. Both inflate overloads route into bind, which resolves the views in declaration
 * order and stops at the first missing one.
 */
package com.fast.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;

public final class ViewVpnTimeNormalAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llGetNormalTimeReady;

  @NonNull
  public final LinearLayout llGetNormalTimeWait;

  @NonNull
  public final TextView tvGetTimeWait;

  @NonNull
  public final TextView tvGetVpnTimeNormal;

  private ViewVpnTimeNormalAdBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llGetNormalTimeReady, @NonNull LinearLayout llGetNormalTimeWait,
      @NonNull TextView tvGetTimeWait, @NonNull TextView tvGetVpnTimeNormal) {
    this.rootView = rootView;
    this.llGetNormalTimeReady = llGetNormalTimeReady;
    this.llGetNormalTimeWait = llGetNormalTimeWait;
    this.tvGetTimeWait = tvGetTimeWait;
    this.tvGetVpnTimeNormal = tvGetVpnTimeNormal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVpnTimeNormalAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout is inflated standalone, and the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVpnTimeNormalAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, because the root is added with addView
    // right after; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_vpn_time_normal_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVpnTimeNormalAdBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and lands on the exception, with id
    // still set to the failed lookup.
    missingId: {
      id = R.id.ll_get_normal_time_ready;
      LinearLayout llGetNormalTimeReady = rootView.findViewById(id);
      if (llGetNormalTimeReady == null) {
        break missingId;
      }

      id = R.id.ll_get_normal_time_wait;
      LinearLayout llGetNormalTimeWait = rootView.findViewById(id);
      if (llGetNormalTimeWait == null) {
        break missingId;
      }

      id = R.id.tv_get_time_wait;
      TextView tvGetTimeWait = rootView.findViewById(id);
      if (tvGetTimeWait == null) {
        break missingId;
      }

      id = R.id.tv_get_vpn_time_normal;
      TextView tvGetVpnTimeNormal = rootView.findViewById(id);
      if (tvGetVpnTimeNormal == null) {
        break missingId;
      }

      // The cast assumes bind received the layout's RelativeLayout root; any other view type
      // throws ClassCastException here.
      return new ViewVpnTimeNormalAdBinding((RelativeLayout) rootView, llGetNormalTimeReady,
          llGetNormalTimeWait, tvGetTimeWait, tvGetVpnTimeNormal);
    }
    // Reports the missing view by resource name; if only tv_get_vpn_time_normal were absent, the
    // message would name that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
