/*
 * Binds a home screen layout rooted at a ConstraintLayout, exposing 21 descendant views as typed
 * final fields. These include a frame for native ads, connect button parts, a Lottie animation
 * view, upload and download labels, a region name and icon, and a VpnTimeContainerView. Every
 * route goes through bind, which looks up each view in the order the fields are declared. bind
 * only calls the private constructor once all 21 lookups succeed, so no field of an instance is
 * ever null. The first missing view stops binding with an exception that names its id.
 */
package com.fast.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.fast.vpn.R;
import com.fast.vpn.connecttime.VpnTimeContainerView;

public final class LayoutHomeContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flNativeAdContainer;

  @NonNull
  public final LinearLayout homeContentFixNetworkBtn;

  @NonNull
  public final LinearLayout homeRxTxContainer;

  /**
   * Stored as the custom VpnTimeContainerView type. The view behind home_vip_item_view must be of
   * that class, otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final VpnTimeContainerView homeVipItemView;

  @NonNull
  public final ImageView ivConnectTime;

  @NonNull
  public final ImageView ivMainCurrentRegionsVip;

  @NonNull
  public final ImageView ivSignal;

  @NonNull
  public final LinearLayout llHomeBottom;

  @NonNull
  public final LinearLayout llHomeVpnItemView;

  @NonNull
  public final LinearLayout llMainConnectBtn;

  /**
   * Kept as a LottieAnimationView so callers can drive the animation directly without casting.
   */
  @NonNull
  public final LottieAnimationView mainConnectLottieView;

  /**
   * This is a nested ConstraintLayout found by id, and is not the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout mainConnectView;

  @NonNull
  public final ImageView regionsCurrentRegionsIcon;

  @NonNull
  public final TextView tvConnectStatus;

  @NonNull
  public final TextView tvMainConnectBtn;

  @NonNull
  public final TextView tvMainConnectBtnSecondary;

  @NonNull
  public final TextView tvMainCurrentRegionsName;

  @NonNull
  public final TextView tvMainDownload;

  /**
   * Held as a LinearLayout, not a TextView, so callers can only use container and view methods on
   * it. The layout must declare a LinearLayout, or a subclass of it, for tv_main_select_source.
   */
  @NonNull
  public final LinearLayout tvMainSelectSource;

  @NonNull
  public final TextView tvMainUpload;

  @NonNull
  public final TextView tvPrivacy;

  /**
   * Private, so bind is the only caller. The arguments must be in the same order as the field
   * list, since several share a type and swapping two would still compile.
   */
  private LayoutHomeContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flNativeAdContainer, @NonNull LinearLayout homeContentFixNetworkBtn,
      @NonNull LinearLayout homeRxTxContainer, @NonNull VpnTimeContainerView homeVipItemView,
      @NonNull ImageView ivConnectTime, @NonNull ImageView ivMainCurrentRegionsVip,
      @NonNull ImageView ivSignal, @NonNull LinearLayout llHomeBottom,
      @NonNull LinearLayout llHomeVpnItemView, @NonNull LinearLayout llMainConnectBtn,
      @NonNull LottieAnimationView mainConnectLottieView, @NonNull ConstraintLayout mainConnectView,
      @NonNull ImageView regionsCurrentRegionsIcon, @NonNull TextView tvConnectStatus,
      @NonNull TextView tvMainConnectBtn, @NonNull TextView tvMainConnectBtnSecondary,
      @NonNull TextView tvMainCurrentRegionsName, @NonNull TextView tvMainDownload,
      @NonNull LinearLayout tvMainSelectSource, @NonNull TextView tvMainUpload,
      @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.flNativeAdContainer = flNativeAdContainer;
    this.homeContentFixNetworkBtn = homeContentFixNetworkBtn;
    this.homeRxTxContainer = homeRxTxContainer;
    this.homeVipItemView = homeVipItemView;
    this.ivConnectTime = ivConnectTime;
    this.ivMainCurrentRegionsVip = ivMainCurrentRegionsVip;
    this.ivSignal = ivSignal;
    this.llHomeBottom = llHomeBottom;
    this.llHomeVpnItemView = llHomeVpnItemView;
    this.llMainConnectBtn = llMainConnectBtn;
    this.mainConnectLottieView = mainConnectLottieView;
    this.mainConnectView = mainConnectView;
    this.regionsCurrentRegionsIcon = regionsCurrentRegionsIcon;
    this.tvConnectStatus = tvConnectStatus;
    this.tvMainConnectBtn = tvMainConnectBtn;
    this.tvMainConnectBtnSecondary = tvMainConnectBtnSecondary;
    this.tvMainCurrentRegionsName = tvMainCurrentRegionsName;
    this.tvMainDownload = tvMainDownload;
    this.tvMainSelectSource = tvMainSelectSource;
    this.tvMainUpload = tvMainUpload;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params that fit it. Attaching is
    // done below when asked, so the root is never added twice.
    View root = inflater.inflate(R.layout.layout_home_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // The lookups run in the same order as the fields. Suppose iv_signal and tv_privacy are both
    // absent: the block breaks at iv_signal, the seventh lookup, leaving its id in id. The
    // exception then names iv_signal, and tv_privacy is never searched.
    missingId: {
      id = R.id.fl_native_ad_container;
      FrameLayout flNativeAdContainer = rootView.findViewById(id);
      if (flNativeAdContainer == null) {
        break missingId;
      }

      id = R.id.home_content_fix_network_btn;
      LinearLayout homeContentFixNetworkBtn = rootView.findViewById(id);
      if (homeContentFixNetworkBtn == null) {
        break missingId;
      }

      id = R.id.home_rx_tx_container;
      LinearLayout homeRxTxContainer = rootView.findViewById(id);
      if (homeRxTxContainer == null) {
        break missingId;
      }

      id = R.id.home_vip_item_view;
      // findViewById returns a generic type, so a view of the wrong class here fails with
      // ClassCastException rather than null.
      VpnTimeContainerView homeVipItemView = rootView.findViewById(id);
      if (homeVipItemView == null) {
        break missingId;
      }

      id = R.id.iv_connect_time;
      ImageView ivConnectTime = rootView.findViewById(id);
      if (ivConnectTime == null) {
        break missingId;
      }

      id = R.id.iv_main_current_regions_vip;
      ImageView ivMainCurrentRegionsVip = rootView.findViewById(id);
      if (ivMainCurrentRegionsVip == null) {
        break missingId;
      }

      id = R.id.iv_signal;
      ImageView ivSignal = rootView.findViewById(id);
      if (ivSignal == null) {
        break missingId;
      }

      id = R.id.ll_home_bottom;
      LinearLayout llHomeBottom = rootView.findViewById(id);
      if (llHomeBottom == null) {
        break missingId;
      }

      id = R.id.ll_home_vpn_item_view;
      LinearLayout llHomeVpnItemView = rootView.findViewById(id);
      if (llHomeVpnItemView == null) {
        break missingId;
      }

      id = R.id.ll_main_connect_btn;
      LinearLayout llMainConnectBtn = rootView.findViewById(id);
      if (llMainConnectBtn == null) {
        break missingId;
      }

      id = R.id.main_connect_lottie_view;
      LottieAnimationView mainConnectLottieView = rootView.findViewById(id);
      if (mainConnectLottieView == null) {
        break missingId;
      }

      id = R.id.main_connect_view;
      ConstraintLayout mainConnectView = rootView.findViewById(id);
      if (mainConnectView == null) {
        break missingId;
      }

      id = R.id.regions_current_regions_icon;
      ImageView regionsCurrentRegionsIcon = rootView.findViewById(id);
      if (regionsCurrentRegionsIcon == null) {
        break missingId;
      }

      id = R.id.tv_connect_status;
      TextView tvConnectStatus = rootView.findViewById(id);
      if (tvConnectStatus == null) {
        break missingId;
      }

      id = R.id.tv_main_connect_btn;
      TextView tvMainConnectBtn = rootView.findViewById(id);
      if (tvMainConnectBtn == null) {
        break missingId;
      }

      id = R.id.tv_main_connect_btn_secondary;
      TextView tvMainConnectBtnSecondary = rootView.findViewById(id);
      if (tvMainConnectBtnSecondary == null) {
        break missingId;
      }

      id = R.id.tv_main_current_regions_name;
      TextView tvMainCurrentRegionsName = rootView.findViewById(id);
      if (tvMainCurrentRegionsName == null) {
        break missingId;
      }

      id = R.id.tv_main_download;
      TextView tvMainDownload = rootView.findViewById(id);
      if (tvMainDownload == null) {
        break missingId;
      }

      id = R.id.tv_main_select_source;
      // The lookup succeeds only if the view with this id is a LinearLayout. A TextView here would
      // throw ClassCastException on assignment.
      LinearLayout tvMainSelectSource = rootView.findViewById(id);
      if (tvMainSelectSource == null) {
        break missingId;
      }

      id = R.id.tv_main_upload;
      TextView tvMainUpload = rootView.findViewById(id);
      if (tvMainUpload == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = rootView.findViewById(id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Reached only after all 21 lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new LayoutHomeContentBinding((ConstraintLayout) rootView, flNativeAdContainer,
          homeContentFixNetworkBtn, homeRxTxContainer, homeVipItemView, ivConnectTime,
          ivMainCurrentRegionsVip, ivSignal, llHomeBottom, llHomeVpnItemView, llMainConnectBtn,
          mainConnectLottieView, mainConnectView, regionsCurrentRegionsIcon, tvConnectStatus,
          tvMainConnectBtn, tvMainConnectBtnSecondary, tvMainCurrentRegionsName, tvMainDownload,
          tvMainSelectSource, tvMainUpload, tvPrivacy);
    }
    // This runs only after a break, so id is the single view that was not found. Its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
