/*
 * Gives typed access to the views of the dialog_pre_connect_vip_video layout. Inflating goes
 * through the three-argument inflate, which inflates the layout and calls bind. bind looks up five
 * children by id in order and, once all are found, passes them with the ConstraintLayout root to
 * the private constructor. Any missing child stops the lookup and raises a NullPointerException
 * naming that child's id.
 */
package com.fast.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;

public final class DialogPreConnectVipVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here the dialog_result id resolves to a RelativeLayout, while the other bindings type it as a
   * LinearLayout. Code written against a LinearLayout under that id does not fit this binding.
   */
  @NonNull
  public final RelativeLayout dialogResult;

  @NonNull
  public final ImageView dialogResultCloseBtn;

  @NonNull
  public final TextView dialogWatchVideoNowAgainDesc;

  @NonNull
  public final ImageView imgVipPreConnectTop;

  @NonNull
  public final TextView tvVipPreConnectInfo;

  private DialogPreConnectVipVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout dialogResult, @NonNull ImageView dialogResultCloseBtn,
      @NonNull TextView dialogWatchVideoNowAgainDesc, @NonNull ImageView imgVipPreConnectTop,
      @NonNull TextView tvVipPreConnectInfo) {
    this.rootView = rootView;
    this.dialogResult = dialogResult;
    this.dialogResultCloseBtn = dialogResultCloseBtn;
    this.dialogWatchVideoNowAgainDesc = dialogWatchVideoNowAgainDesc;
    this.imgVipPreConnectTop = imgVipPreConnectTop;
    this.tvVipPreConnectInfo = tvVipPreConnectInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreConnectVipVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root gets no layout params from
    // a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreConnectVipVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pre_connect_vip_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreConnectVipVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.dialog_result;
      // findViewById's result is cast to the declared type at this assignment. A view with this id
      // but of another type throws ClassCastException instead of reaching the null check.
      RelativeLayout dialogResult = rootView.findViewById(id);
      if (dialogResult == null) {
        break missingId;
      }

      id = R.id.dialog_result_close_btn;
      ImageView dialogResultCloseBtn = rootView.findViewById(id);
      if (dialogResultCloseBtn == null) {
        break missingId;
      }

      id = R.id.dialog_watch_video_now_again_desc;
      TextView dialogWatchVideoNowAgainDesc = rootView.findViewById(id);
      if (dialogWatchVideoNowAgainDesc == null) {
        break missingId;
      }

      id = R.id.img_vip_pre_connect_top;
      ImageView imgVipPreConnectTop = rootView.findViewById(id);
      if (imgVipPreConnectTop == null) {
        break missingId;
      }

      id = R.id.tv_vip_pre_connect_info;
      TextView tvVipPreConnectInfo = rootView.findViewById(id);
      if (tvVipPreConnectInfo == null) {
        break missingId;
      }

      return new DialogPreConnectVipVideoBinding((ConstraintLayout) rootView, dialogResult,
          dialogResultCloseBtn, dialogWatchVideoNowAgainDesc, imgVipPreConnectTop,
          tvVipPreConnectInfo);
    }
    // Example: if dialog_result and dialog_result_close_btn exist but
    // dialog_watch_video_now_again_desc does not, id holds that third id. getResourceName then
    // turns it into the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
