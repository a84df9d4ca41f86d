/*
 * Wraps the view tree of the activity_vip_purchase layout in an object whose public fields point
 * straight at its child views, so callers need no lookups of their own. Either inflate overload
 * builds the tree and passes its root to bind. bind finds each required child by id and creates an
 * instance only when every one is present; otherwise it throws, naming the first id it could not
 * find. The root must be a RelativeLayout, which getRoot returns for use as content view or for
 * attaching elsewhere, and instances hold no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;

public final class ActivityVipPurchaseBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached through getRoot, whose return type narrows
   * ViewBinding's View to RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivToolbarBack;

  @NonNull
  public final LinearLayout llVipPurchase;

  @NonNull
  public final LinearLayout llVipPurchaseAdLoading;

  @NonNull
  public final LinearLayout llVipPurchaseAdRetry;

  @NonNull
  public final LinearLayout llVipPurchaseAdTry;

  @NonNull
  public final LinearLayout llVipPurchasePurchaseNow;

  @NonNull
  public final ProgressBar pbVipPurchase;

  @NonNull
  public final RecyclerView recyclerPurchase;

  @NonNull
  public final RelativeLayout rlVipPurchaseAd;

  @NonNull
  public final RelativeLayout rlVipPurchaseToolbar;

  @NonNull
  public final RelativeLayout rlVipRemainTop;

  @NonNull
  public final TextView tvVipPurchaseAdsSingleDuration;

  @NonNull
  public final TextView tvVipPurchaseCurrentPrice;

  @NonNull
  public final TextView tvVipPurchaseCurrentType;

  @NonNull
  public final TextView tvVipPurchaseMaxDuration;

  @NonNull
  public final TextView tvVipPurchaseNowPlan;

  @NonNull
  public final TextView tvVipPurchaseRestTime;

  @NonNull
  public final TextView tvVipRemainTitle;

  /**
   * Only stores its arguments. It is private and called only from bind after every lookup has
   * passed, so no public field of a built instance is ever null.
   */
  private ActivityVipPurchaseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivToolbarBack, @NonNull LinearLayout llVipPurchase,
      @NonNull LinearLayout llVipPurchaseAdLoading, @NonNull LinearLayout llVipPurchaseAdRetry,
      @NonNull LinearLayout llVipPurchaseAdTry, @NonNull LinearLayout llVipPurchasePurchaseNow,
      @NonNull ProgressBar pbVipPurchase, @NonNull RecyclerView recyclerPurchase,
      @NonNull RelativeLayout rlVipPurchaseAd, @NonNull RelativeLayout rlVipPurchaseToolbar,
      @NonNull RelativeLayout rlVipRemainTop, @NonNull TextView tvVipPurchaseAdsSingleDuration,
      @NonNull TextView tvVipPurchaseCurrentPrice, @NonNull TextView tvVipPurchaseCurrentType,
      @NonNull TextView tvVipPurchaseMaxDuration, @NonNull TextView tvVipPurchaseNowPlan,
      @NonNull TextView tvVipPurchaseRestTime, @NonNull TextView tvVipRemainTitle) {
    this.rootView = rootView;
    this.ivToolbarBack = ivToolbarBack;
    this.llVipPurchase = llVipPurchase;
    this.llVipPurchaseAdLoading = llVipPurchaseAdLoading;
    this.llVipPurchaseAdRetry = llVipPurchaseAdRetry;
    this.llVipPurchaseAdTry = llVipPurchaseAdTry;
    this.llVipPurchasePurchaseNow = llVipPurchasePurchaseNow;
    this.pbVipPurchase = pbVipPurchase;
    this.recyclerPurchase = recyclerPurchase;
    this.rlVipPurchaseAd = rlVipPurchaseAd;
    this.rlVipPurchaseToolbar = rlVipPurchaseToolbar;
    this.rlVipRemainTop = rlVipRemainTop;
    this.tvVipPurchaseAdsSingleDuration = tvVipPurchaseAdsSingleDuration;
    this.tvVipPurchaseCurrentPrice = tvVipPurchaseCurrentPrice;
    this.tvVipPurchaseCurrentType = tvVipPurchaseCurrentType;
    this.tvVipPurchaseMaxDuration = tvVipPurchaseMaxDuration;
    this.tvVipPurchaseNowPlan = tvVipPurchaseNowPlan;
    this.tvVipPurchaseRestTime = tvVipPurchaseRestTime;
    this.tvVipRemainTitle = tvVipRemainTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes produce no layout params and the tree is
    // left unattached; the caller places it, for example with setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A non-null parent only supplies layout params for the
    // root, because LayoutInflater would otherwise return the parent and bind would search the
    // wrong tree; attaching is done in the step below.
    View root = inflater.inflate(R.layout.activity_vip_purchase, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipPurchaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // id has no initializer, and Java accepts reading it after the block only because every break
    // follows an assignment; any new lookup must set id before its own break.
    missingId: {
      // Lookups run in the listed order, alphabetical by id name, and the first failure ends the
      // search, so only that id is reported even when later ones are missing too.
      id = R.id.iv_toolbar_back;
      // findViewById searches rootView and all its descendants, so nested views are found. The
      // target type is inferred from the assignment, so a view of another class under this id
      // fails with ClassCastException rather than a null.
      ImageView ivToolbarBack = rootView.findViewById(id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = R.id.ll_vip_purchase;
      LinearLayout llVipPurchase = rootView.findViewById(id);
      if (llVipPurchase == null) {
        break missingId;
      }

      id = R.id.ll_vip_purchase_ad_loading;
      LinearLayout llVipPurchaseAdLoading = rootView.findViewById(id);
      if (llVipPurchaseAdLoading == null) {
        break missingId;
      }

      id = R.id.ll_vip_purchase_ad_retry;
      LinearLayout llVipPurchaseAdRetry = rootView.findViewById(id);
      if (llVipPurchaseAdRetry == null) {
        break missingId;
      }

      id = R.id.ll_vip_purchase_ad_try;
      LinearLayout llVipPurchaseAdTry = rootView.findViewById(id);
      if (llVipPurchaseAdTry == null) {
        break missingId;
      }

      id = R.id.ll_vip_purchase_purchase_now;
      LinearLayout llVipPurchasePurchaseNow = rootView.findViewById(id);
      if (llVipPurchasePurchaseNow == null) {
        break missingId;
      }

      id = R.id.pb_vip_purchase;
      ProgressBar pbVipPurchase = rootView.findViewById(id);
      if (pbVipPurchase == null) {
        break missingId;
      }

      id = R.id.recycler_purchase;
      RecyclerView recyclerPurchase = rootView.findViewById(id);
      if (recyclerPurchase == null) {
        break missingId;
      }

      id = R.id.rl_vip_purchase_ad;
      RelativeLayout rlVipPurchaseAd = rootView.findViewById(id);
      if (rlVipPurchaseAd == null) {
        break missingId;
      }

      id = R.id.rl_vip_purchase_toolbar;
      RelativeLayout rlVipPurchaseToolbar = rootView.findViewById(id);
      if (rlVipPurchaseToolbar == null) {
        break missingId;
      }

      id = R.id.rl_vip_remain_top;
      RelativeLayout rlVipRemainTop = rootView.findViewById(id);
      if (rlVipRemainTop == null) {
        break missingId;
      }

      id = R.id.tv_vip_purchase_ads_single_duration;
      TextView tvVipPurchaseAdsSingleDuration = rootView.findViewById(id);
      if (tvVipPurchaseAdsSingleDuration == null) {
        break missingId;
      }

      id = R.id.tv_vip_purchase_current_price;
      TextView tvVipPurchaseCurrentPrice = rootView.findViewById(id);
      if (tvVipPurchaseCurrentPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_purchase_current_type;
      TextView tvVipPurchaseCurrentType = rootView.findViewById(id);
      if (tvVipPurchaseCurrentType == null) {
        break missingId;
      }

      id = R.id.tv_vip_purchase_max_duration;
      TextView tvVipPurchaseMaxDuration = rootView.findViewById(id);
      if (tvVipPurchaseMaxDuration == null) {
        break missingId;
      }

      id = R.id.tv_vip_purchase_now_plan;
      TextView tvVipPurchaseNowPlan = rootView.findViewById(id);
      if (tvVipPurchaseNowPlan == null) {
        break missingId;
      }

      id = R.id.tv_vip_purchase_rest_time;
      TextView tvVipPurchaseRestTime = rootView.findViewById(id);
      if (tvVipPurchaseRestTime == null) {
        break missingId;
      }

      id = R.id.tv_vip_remain_title;
      TextView tvVipRemainTitle = rootView.findViewById(id);
      if (tvVipRemainTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast throws ClassCastException if the view
      // passed in is not a RelativeLayout.
      return new ActivityVipPurchaseBinding((RelativeLayout) rootView, ivToolbarBack, llVipPurchase,
          llVipPurchaseAdLoading, llVipPurchaseAdRetry, llVipPurchaseAdTry,
          llVipPurchasePurchaseNow, pbVipPurchase, recyclerPurchase, rlVipPurchaseAd,
          rlVipPurchaseToolbar, rlVipRemainTop, tvVipPurchaseAdsSingleDuration,
          tvVipPurchaseCurrentPrice, tvVipPurchaseCurrentType, tvVipPurchaseMaxDuration,
          tvVipPurchaseNowPlan, tvVipPurchaseRestTime, tvVipRemainTitle);
    }
    // Example: if ll_vip_purchase_ad_retry is absent, the three lookups before it pass and the
    // break leaves id at R.id.ll_vip_purchase_ad_retry. getResourceName then gives a name of the
    // form package:id/ll_vip_purchase_ad_retry. The local variable shares the label's name, which
    // Java allows because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException means the layout lacks a required view, not that an argument was
    // null, and it also propagates out of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
