/*
 * Inflates or wraps the view_container_vpn_time layout and exposes its LinearLayout root, a
 * VpnTimeVideoAdView and a VpnTimeNormalAdView as typed final fields. bind resolves the two IDs in
 * order and constructs the binding only when both are found.
 */
package com.fast.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;
import com.fast.vpn.connecttime.VpnTimeNormalAdView;
import com.fast.vpn.connecttime.VpnTimeVideoAdView;

public final class ViewContainerVpnTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares the vip_video_get_status_btn ID with ViewCommonItemVipBinding but is typed
   * VpnTimeVideoAdView here, and the cast at lookup enforces that type.
   */
  @NonNull
  public final VpnTimeVideoAdView vipVideoGetStatusBtn;

  @NonNull
  public final VpnTimeNormalAdView vpnTimeGetNormal;

  private ViewContainerVpnTimeBinding(@NonNull LinearLayout rootView,
      @NonNull VpnTimeVideoAdView vipVideoGetStatusBtn,
      @NonNull VpnTimeNormalAdView vpnTimeGetNormal) {
    this.rootView = rootView;
    this.vipVideoGetStatusBtn = vipVideoGetStatusBtn;
    this.vpnTimeGetNormal = vpnTimeGetNormal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewContainerVpnTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewContainerVpnTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; addView below attaches the view, so a null parent
    // with attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.view_container_vpn_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewContainerVpnTimeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // If vip_video_get_status_btn is missing, id stays at it and vpn_time_get_normal is never
    // looked up; the message names only the first absent ID.
    missingId: {
      id = R.id.vip_video_get_status_btn;
      VpnTimeVideoAdView vipVideoGetStatusBtn = rootView.findViewById(id);
      if (vipVideoGetStatusBtn == null) {
        break missingId;
      }

      id = R.id.vpn_time_get_normal;
      VpnTimeNormalAdView vpnTimeGetNormal = rootView.findViewById(id);
      if (vpnTimeGetNormal == null) {
        break missingId;
      }

      return new ViewContainerVpnTimeBinding((LinearLayout) rootView, vipVideoGetStatusBtn,
          vpnTimeGetNormal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
