/*
 * Inflates or wraps the view_vip_btn layout and exposes its RelativeLayout root, three
 * LinearLayout children and one text view as typed final fields. Both inflate overloads end in
 * bind, which checks the four IDs in order and calls the private constructor only after all are
 * present.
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

public final class ViewVipBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llGetVipVideo;

  @NonNull
  public final LinearLayout llGetVipVideoLoading;

  @NonNull
  public final LinearLayout llGetVipVideoRetry;

  @NonNull
  public final TextView tvGetVipVideoReward;

  private ViewVipBtnBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llGetVipVideo,
      @NonNull LinearLayout llGetVipVideoLoading, @NonNull LinearLayout llGetVipVideoRetry,
      @NonNull TextView tvGetVipVideoReward) {
    this.rootView = rootView;
    this.llGetVipVideo = llGetVipVideo;
    this.llGetVipVideoLoading = llGetVipVideoLoading;
    this.llGetVipVideoRetry = llGetVipVideoRetry;
    this.tvGetVipVideoReward = tvGetVipVideoReward;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root's XML layout_ attributes are not
    // applied; a container it is later added to supplies default params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params, but only addView below attaches the view, and it needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_vip_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipBtnBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // For example, if the loading and retry containers are present but tv_get_vip_video_reward is
    // absent, the first three lookups pass, id ends at tv_get_vip_video_reward, and the exception
    // names it.
    missingId: {
      id = R.id.ll_get_vip_video;
      LinearLayout llGetVipVideo = rootView.findViewById(id);
      if (llGetVipVideo == null) {
        break missingId;
      }

      id = R.id.ll_get_vip_video_loading;
      LinearLayout llGetVipVideoLoading = rootView.findViewById(id);
      if (llGetVipVideoLoading == null) {
        break missingId;
      }

      id = R.id.ll_get_vip_video_retry;
      LinearLayout llGetVipVideoRetry = rootView.findViewById(id);
      if (llGetVipVideoRetry == null) {
        break missingId;
      }

      id = R.id.tv_get_vip_video_reward;
      TextView tvGetVipVideoReward = rootView.findViewById(id);
      if (tvGetVipVideoReward == null) {
        break missingId;
      }

      return new ViewVipBtnBinding((RelativeLayout) rootView, llGetVipVideo, llGetVipVideoLoading,
          llGetVipVideoRetry, tvGetVipVideoReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
