/*
 * Wraps the views of the dialog_get_time_notify layout so callers reach them through final fields
 * instead of repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind looks up seven child views by id in a fixed order and passes them, with the root cast
 * to ConstraintLayout, to the private constructor. A caller that already has an inflated view can
 * call bind directly. bind either returns an instance with every field set or throws, so a
 * returned binding never holds a null view.
 */
package com.fast.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;

public final class DialogGetTimeNotifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dialogResult;

  @NonNull
  public final ImageView dialogResultCloseBtn;

  @NonNull
  public final ImageView imgGetTimeResultTop;

  @NonNull
  public final ImageView imgVideoAdTag;

  @NonNull
  public final RelativeLayout rlNotifyGetTime;

  @NonNull
  public final TextView tvNotifyGetTimeBtn;

  @NonNull
  public final TextView tvVpnTimeRemain;

  private DialogGetTimeNotifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dialogResult, @NonNull ImageView dialogResultCloseBtn,
      @NonNull ImageView imgGetTimeResultTop, @NonNull ImageView imgVideoAdTag,
      @NonNull RelativeLayout rlNotifyGetTime, @NonNull TextView tvNotifyGetTimeBtn,
      @NonNull TextView tvVpnTimeRemain) {
    this.rootView = rootView;
    this.dialogResult = dialogResult;
    this.dialogResultCloseBtn = dialogResultCloseBtn;
    this.imgGetTimeResultTop = imgGetTimeResultTop;
    this.imgVideoAdTag = imgVideoAdTag;
    this.rlNotifyGetTime = rlNotifyGetTime;
    this.tvNotifyGetTimeBtn = tvNotifyGetTimeBtn;
    this.tvVpnTimeRemain = tvVpnTimeRemain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetTimeNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetTimeNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view to it. The addView below does the attaching, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_get_time_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetTimeNotifyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.dialog_result;
      LinearLayout dialogResult = rootView.findViewById(id);
      if (dialogResult == null) {
        break missingId;
      }

      id = R.id.dialog_result_close_btn;
      ImageView dialogResultCloseBtn = rootView.findViewById(id);
      if (dialogResultCloseBtn == null) {
        break missingId;
      }

      id = R.id.img_get_time_result_top;
      ImageView imgGetTimeResultTop = rootView.findViewById(id);
      if (imgGetTimeResultTop == null) {
        break missingId;
      }

      id = R.id.img_video_ad_tag;
      ImageView imgVideoAdTag = rootView.findViewById(id);
      if (imgVideoAdTag == null) {
        break missingId;
      }

      id = R.id.rl_notify_get_time;
      RelativeLayout rlNotifyGetTime = rootView.findViewById(id);
      if (rlNotifyGetTime == null) {
        break missingId;
      }

      id = R.id.tv_notify_get_time_btn;
      TextView tvNotifyGetTimeBtn = rootView.findViewById(id);
      if (tvNotifyGetTimeBtn == null) {
        break missingId;
      }

      id = R.id.tv_vpn_time_remain;
      TextView tvVpnTimeRemain = rootView.findViewById(id);
      if (tvVpnTimeRemain == null) {
        break missingId;
      }

      // bind expects the layout root itself, so this cast fails with ClassCastException if
      // rootView is not a ConstraintLayout.
      return new DialogGetTimeNotifyBinding((ConstraintLayout) rootView, dialogResult,
          dialogResultCloseBtn, imgGetTimeResultTop, imgVideoAdTag, rlNotifyGetTime,
          tvNotifyGetTimeBtn, tvVpnTimeRemain);
    }
    // getResourceName gives the full package:type/entry name. For example, if dialog_result and
    // dialog_result_close_btn are found but img_get_time_result_top is not, id still holds that
    // third id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
