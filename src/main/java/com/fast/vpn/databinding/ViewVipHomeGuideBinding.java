/*
 * Holds typed references to the views of the VIP home guide layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, and callers with an existing view can call
 * bind directly; it looks up each of the six child views by ID and fails fast if any is absent.
 * The fields are final and set once in the private constructor, so one binding always refers to
 * one view tree.
 */
package com.fast.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;

public final class ViewVipHomeGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView guideArrow;

  @NonNull
  public final View guideViewNormalNormalTime;

  @NonNull
  public final View guideViewNormalVideoTime;

  @NonNull
  public final ImageButton ibDenny;

  @NonNull
  public final ImageView ivTime;

  @NonNull
  public final LinearLayout llViewHomeGuide;

  private ViewVipHomeGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView guideArrow,
      @NonNull View guideViewNormalNormalTime, @NonNull View guideViewNormalVideoTime,
      @NonNull ImageButton ibDenny, @NonNull ImageView ivTime,
      @NonNull LinearLayout llViewHomeGuide) {
    this.rootView = rootView;
    this.guideArrow = guideArrow;
    this.guideViewNormalNormalTime = guideViewNormalNormalTime;
    this.guideViewNormalVideoTime = guideViewNormalVideoTime;
    this.ibDenny = ibDenny;
    this.ivTime = ivTime;
    this.llViewHomeGuide = llViewHomeGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVipHomeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVipHomeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflate call and done with addView instead; when attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_vip_home_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVipHomeGuideBinding bind(@NonNull View rootView) {
    // id always holds the ID of the latest lookup, so after a break it names exactly the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.guide_arrow;
      ImageView guideArrow = rootView.findViewById(id);
      if (guideArrow == null) {
        break missingId;
      }

      id = R.id.guide_view_normal_normal_time;
      View guideViewNormalNormalTime = rootView.findViewById(id);
      if (guideViewNormalNormalTime == null) {
        break missingId;
      }

      id = R.id.guide_view_normal_video_time;
      View guideViewNormalVideoTime = rootView.findViewById(id);
      if (guideViewNormalVideoTime == null) {
        break missingId;
      }

      id = R.id.ib_denny;
      ImageButton ibDenny = rootView.findViewById(id);
      if (ibDenny == null) {
        break missingId;
      }

      id = R.id.iv_time;
      ImageView ivTime = rootView.findViewById(id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.ll_view_home_guide;
      LinearLayout llViewHomeGuide = rootView.findViewById(id);
      if (llViewHomeGuide == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the root passed to bind to
      // be a ConstraintLayout.
      return new ViewVipHomeGuideBinding((ConstraintLayout) rootView, guideArrow,
          guideViewNormalNormalTime, guideViewNormalVideoTime, ibDenny, ivTime, llViewHomeGuide);
    }
    // Turns the numeric ID into its resource name so the message says which view is absent, for
    // example naming guide_arrow when the first lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
