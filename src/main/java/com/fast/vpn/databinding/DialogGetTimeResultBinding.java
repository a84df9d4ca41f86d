/*
 * Holds direct references to the views of the dialog_get_time_result layout. The inflate overloads
 * inflate that layout and pass its root to bind. bind finds five children by id and stops at the
 * first one that is absent; otherwise it builds the instance through the private constructor, with
 * the root cast to ConstraintLayout. A missing view ends in a NullPointerException, so no binding
 * with an unset field is ever returned.
 */
package com.fast.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;

public final class DialogGetTimeResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dialogResult;

  /**
   * A Guideline is a ConstraintLayout helper that is not drawn. It is still checked like the
   * others, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final ImageView imgGetTimeResultTop;

  @NonNull
  public final TextView tvGetTimeResultBtn;

  @NonNull
  public final TextView tvVipRewardTime;

  private DialogGetTimeResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dialogResult, @NonNull Guideline guideLine,
      @NonNull ImageView imgGetTimeResultTop, @NonNull TextView tvGetTimeResultBtn,
      @NonNull TextView tvVipRewardTime) {
    this.rootView = rootView;
    this.dialogResult = dialogResult;
    this.guideLine = guideLine;
    this.imgGetTimeResultTop = imgGetTimeResultTop;
    this.tvGetTimeResultBtn = tvGetTimeResultBtn;
    this.tvVipRewardTime = tvVipRewardTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetTimeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetTimeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching the view. attachToParent is handled separately
    // by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_get_time_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetTimeResultBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.dialog_result;
      LinearLayout dialogResult = rootView.findViewById(id);
      if (dialogResult == null) {
        break missingId;
      }

      id = R.id.guide_line;
      // findViewById searches rootView and its descendants, so a view with this id anywhere in the
      // tree satisfies the check.
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.img_get_time_result_top;
      ImageView imgGetTimeResultTop = rootView.findViewById(id);
      if (imgGetTimeResultTop == null) {
        break missingId;
      }

      id = R.id.tv_get_time_result_btn;
      TextView tvGetTimeResultBtn = rootView.findViewById(id);
      if (tvGetTimeResultBtn == null) {
        break missingId;
      }

      id = R.id.tv_vip_reward_time;
      TextView tvVipRewardTime = rootView.findViewById(id);
      if (tvVipRewardTime == null) {
        break missingId;
      }

      return new DialogGetTimeResultBinding((ConstraintLayout) rootView, dialogResult, guideLine,
          imgGetTimeResultTop, tvGetTimeResultBtn, tvVipRewardTime);
    }
    // Example: if every view but tv_vip_reward_time is found, id ends as R.id.tv_vip_reward_time
    // and the thrown message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
