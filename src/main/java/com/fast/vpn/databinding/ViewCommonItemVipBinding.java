/*
 * Inflates or wraps the view_common_item_vip layout and exposes its RelativeLayout root plus six
 * children, among them a progress bar and a VipVideoAdRewardView, as typed final fields. Both
 * inflate overloads delegate to bind, which resolves the six IDs in order and builds the binding
 * only after all are found. The first missing one produces a NullPointerException with its
 * resource name.
 */
package com.fast.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;
import com.fast.vpn.vip.widget.VipVideoAdRewardView;

public final class ViewCommonItemVipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup casts this ID to ImageView, so the view with this ID in the layout must be an
   * ImageView or a subclass of it.
   */
  @NonNull
  public final ImageView llVipItem;

  @NonNull
  public final LinearLayout llVipRewardInfo;

  @NonNull
  public final ProgressBar pbVipRewardGetLoading;

  @NonNull
  public final TextView tvVipRemainTime;

  @NonNull
  public final TextView tvVipRewardInfo;

  /**
   * vip_video_get_status_btn is also bound in ViewContainerVpnTimeBinding, there as a
   * VpnTimeVideoAdView; the type found depends on which layout was inflated.
   */
  @NonNull
  public final VipVideoAdRewardView vipVideoGetStatusBtn;

  private ViewCommonItemVipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView llVipItem,
      @NonNull LinearLayout llVipRewardInfo, @NonNull ProgressBar pbVipRewardGetLoading,
      @NonNull TextView tvVipRemainTime, @NonNull TextView tvVipRewardInfo,
      @NonNull VipVideoAdRewardView vipVideoGetStatusBtn) {
    this.rootView = rootView;
    this.llVipItem = llVipItem;
    this.llVipRewardInfo = llVipRewardInfo;
    this.pbVipRewardGetLoading = pbVipRewardGetLoading;
    this.tvVipRemainTime = tvVipRemainTime;
    this.tvVipRewardInfo = tvVipRewardInfo;
    this.vipVideoGetStatusBtn = vipVideoGetStatusBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonItemVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonItemVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attachment happens by addView afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_common_item_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonItemVipBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.ll_vip_item;
      ImageView llVipItem = rootView.findViewById(id);
      if (llVipItem == null) {
        break missingId;
      }

      id = R.id.ll_vip_reward_info;
      LinearLayout llVipRewardInfo = rootView.findViewById(id);
      if (llVipRewardInfo == null) {
        break missingId;
      }

      id = R.id.pb_vip_reward_get_loading;
      ProgressBar pbVipRewardGetLoading = rootView.findViewById(id);
      if (pbVipRewardGetLoading == null) {
        break missingId;
      }

      id = R.id.tv_vip_remain_time;
      TextView tvVipRemainTime = rootView.findViewById(id);
      if (tvVipRemainTime == null) {
        break missingId;
      }

      id = R.id.tv_vip_reward_info;
      TextView tvVipRewardInfo = rootView.findViewById(id);
      if (tvVipRewardInfo == null) {
        break missingId;
      }

      id = R.id.vip_video_get_status_btn;
      // The assignment casts the found view to VipVideoAdRewardView, so a view with this ID but
      // another class throws ClassCastException rather than reaching the missing-ID message.
      VipVideoAdRewardView vipVideoGetStatusBtn = rootView.findViewById(id);
      if (vipVideoGetStatusBtn == null) {
        break missingId;
      }

      return new ViewCommonItemVipBinding((RelativeLayout) rootView, llVipItem, llVipRewardInfo,
          pbVipRewardGetLoading, tvVipRemainTime, tvVipRewardInfo, vipVideoGetStatusBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
