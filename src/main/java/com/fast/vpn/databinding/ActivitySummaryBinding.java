/*
 * Binds the summary activity layout, rooted at a ConstraintLayout, to typed fields: a card, three
 * RelativeLayout rows, a FrameLayout and eight text views. inflate expands the layout and calls
 * bind, which checks thirteen ids one by one. The first null lookup ends the block, and the method
 * throws with that view's resource name. Otherwise the private constructor stores all fourteen
 * references, the root included.
 */
package com.fast.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;
import com.google.android.material.card.MaterialCardView;

public final class ActivitySummaryBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final RelativeLayout downloadItem;

  @NonNull
  public final FrameLayout flNativeAdContainer;

  @NonNull
  public final RelativeLayout regionItem;

  @NonNull
  public final TextView summaryLine2;

  @NonNull
  public final TextView tvSummaryConnectedTime;

  @NonNull
  public final TextView tvSummaryDownload;

  @NonNull
  public final TextView tvSummaryRegions;

  @NonNull
  public final TextView tvSummaryRegionsName;

  @NonNull
  public final TextView tvSummaryTotalDownload;

  @NonNull
  public final TextView tvSummaryTotalUpload;

  @NonNull
  public final TextView tvSummaryUpload;

  @NonNull
  public final RelativeLayout uploadItem;

  private ActivitySummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardView, @NonNull RelativeLayout downloadItem,
      @NonNull FrameLayout flNativeAdContainer, @NonNull RelativeLayout regionItem,
      @NonNull TextView summaryLine2, @NonNull TextView tvSummaryConnectedTime,
      @NonNull TextView tvSummaryDownload, @NonNull TextView tvSummaryRegions,
      @NonNull TextView tvSummaryRegionsName, @NonNull TextView tvSummaryTotalDownload,
      @NonNull TextView tvSummaryTotalUpload, @NonNull TextView tvSummaryUpload,
      @NonNull RelativeLayout uploadItem) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.downloadItem = downloadItem;
    this.flNativeAdContainer = flNativeAdContainer;
    this.regionItem = regionItem;
    this.summaryLine2 = summaryLine2;
    this.tvSummaryConnectedTime = tvSummaryConnectedTime;
    this.tvSummaryDownload = tvSummaryDownload;
    this.tvSummaryRegions = tvSummaryRegions;
    this.tvSummaryRegionsName = tvSummaryRegionsName;
    this.tvSummaryTotalDownload = tvSummaryTotalDownload;
    this.tvSummaryTotalUpload = tvSummaryTotalUpload;
    this.tvSummaryUpload = tvSummaryUpload;
    this.uploadItem = uploadItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller adds the returned root to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added below only when asked,
    // which needs a non-null parent, and bind gets the layout's own root in either case.
    View root = inflater.inflate(R.layout.activity_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySummaryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Suppose download_item is absent. card_view has already passed, id holds R.id.download_item
    // when the break happens, and the exception names download_item.
    missingId: {
      id = R.id.card_view;
      // findViewById searches the whole subtree under the root, so these views need not be direct
      // children.
      MaterialCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.download_item;
      RelativeLayout downloadItem = rootView.findViewById(id);
      if (downloadItem == null) {
        break missingId;
      }

      id = R.id.fl_native_ad_container;
      FrameLayout flNativeAdContainer = rootView.findViewById(id);
      if (flNativeAdContainer == null) {
        break missingId;
      }

      id = R.id.region_item;
      RelativeLayout regionItem = rootView.findViewById(id);
      if (regionItem == null) {
        break missingId;
      }

      id = R.id.summary_line2;
      TextView summaryLine2 = rootView.findViewById(id);
      if (summaryLine2 == null) {
        break missingId;
      }

      id = R.id.tv_summary_connected_time;
      TextView tvSummaryConnectedTime = rootView.findViewById(id);
      if (tvSummaryConnectedTime == null) {
        break missingId;
      }

      id = R.id.tv_summary_download;
      TextView tvSummaryDownload = rootView.findViewById(id);
      if (tvSummaryDownload == null) {
        break missingId;
      }

      id = R.id.tv_summary_regions;
      TextView tvSummaryRegions = rootView.findViewById(id);
      if (tvSummaryRegions == null) {
        break missingId;
      }

      id = R.id.tv_summary_regions_name;
      TextView tvSummaryRegionsName = rootView.findViewById(id);
      if (tvSummaryRegionsName == null) {
        break missingId;
      }

      id = R.id.tv_summary_total_download;
      TextView tvSummaryTotalDownload = rootView.findViewById(id);
      if (tvSummaryTotalDownload == null) {
        break missingId;
      }

      id = R.id.tv_summary_total_upload;
      TextView tvSummaryTotalUpload = rootView.findViewById(id);
      if (tvSummaryTotalUpload == null) {
        break missingId;
      }

      id = R.id.tv_summary_upload;
      TextView tvSummaryUpload = rootView.findViewById(id);
      if (tvSummaryUpload == null) {
        break missingId;
      }

      id = R.id.upload_item;
      RelativeLayout uploadItem = rootView.findViewById(id);
      if (uploadItem == null) {
        break missingId;
      }

      // This is reached only when all thirteen lookups returned non-null. The argument order must
      // match the constructor's parameter order, since several share the same type and a swap
      // would still compile.
      return new ActivitySummaryBinding((ConstraintLayout) rootView, cardView, downloadItem,
          flNativeAdContainer, regionItem, summaryLine2, tvSummaryConnectedTime, tvSummaryDownload,
          tvSummaryRegions, tvSummaryRegionsName, tvSummaryTotalDownload, tvSummaryTotalUpload,
          tvSummaryUpload, uploadItem);
    }
    // Runs only after a break; getResourceName converts the remaining id to a name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
