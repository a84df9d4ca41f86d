/*
 * Gives typed access to the VPN-time video-ad layout: a RelativeLayout root and four children,
 * three LinearLayouts and one TextView. inflate creates the view tree and bind checks it, so a
 * returned binding never has a null field.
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

public final class ViewVpnTimeVideoAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llGetTimeVideo;

  @NonNull
  public final LinearLayout llGetTimeVideoLoading;

  @NonNull
  public final LinearLayout llGetTimeVideoRetry;

  @NonNull
  public final TextView tvGetTimeVideoReward;

  private ViewVpnTimeVideoAdBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llGetTimeVideo, @NonNull LinearLayout llGetTimeVideoLoading,
      @NonNull LinearLayout llGetTimeVideoRetry, @NonNull TextView tvGetTimeVideoReward) {
    this.rootView = rootView;
    this.llGetTimeVideo = llGetTimeVideo;
    this.llGetTimeVideoLoading = llGetTimeVideoLoading;
    this.llGetTimeVideoRetry = llGetTimeVideoRetry;
    this.tvGetTimeVideoReward = tvGetTimeVideoReward;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVpnTimeVideoAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVpnTimeVideoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; addView below does the attaching, which is why parent may be null only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.view_vpn_time_video_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVpnTimeVideoAdBinding bind(@NonNull View rootView) {
    // Updated before every findViewById so the error path can name the view that was not found.
    int id;
    missingId: {
      id = R.id.ll_get_time_video;
      LinearLayout llGetTimeVideo = rootView.findViewById(id);
      if (llGetTimeVideo == null) {
        break missingId;
      }

      id = R.id.ll_get_time_video_loading;
      LinearLayout llGetTimeVideoLoading = rootView.findViewById(id);
      if (llGetTimeVideoLoading == null) {
        break missingId;
      }

      id = R.id.ll_get_time_video_retry;
      LinearLayout llGetTimeVideoRetry = rootView.findViewById(id);
      if (llGetTimeVideoRetry == null) {
        break missingId;
      }

      id = R.id.tv_get_time_video_reward;
      TextView tvGetTimeVideoReward = rootView.findViewById(id);
      if (tvGetTimeVideoReward == null) {
        break missingId;
      }

      // All four views exist at this point; the root must be a RelativeLayout for the cast to
      // succeed.
      return new ViewVpnTimeVideoAdBinding((RelativeLayout) rootView, llGetTimeVideo,
          llGetTimeVideoLoading, llGetTimeVideoRetry, tvGetTimeVideoReward);
    }
    // A NullPointerException carrying the resource name is thrown instead of returning a partly
    // filled binding; if ll_get_time_video_loading is absent, the retry and reward lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
