/*
 * Holds typed references to the views of the dialog_vip_time_out layout. Both inflate overloads
 * inflate that layout and hand its root to bind. bind looks up four children by id, starting with
 * dialog_close_btn; on success it passes them, with the root cast to ConstraintLayout, to the
 * private constructor. The first child not found ends the lookup with a NullPointerException
 * carrying its resource name.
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
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;

public final class DialogVipTimeOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogCloseBtn;

  @NonNull
  public final LinearLayout dialogResult;

  @NonNull
  public final TextView dialogVipTimeOutFreeServer;

  @NonNull
  public final TextView dialogVipTimeOutVipServer;

  private DialogVipTimeOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogCloseBtn, @NonNull LinearLayout dialogResult,
      @NonNull TextView dialogVipTimeOutFreeServer, @NonNull TextView dialogVipTimeOutVipServer) {
    this.rootView = rootView;
    this.dialogCloseBtn = dialogCloseBtn;
    this.dialogResult = dialogResult;
    this.dialogVipTimeOutFreeServer = dialogVipTimeOutFreeServer;
    this.dialogVipTimeOutVipServer = dialogVipTimeOutVipServer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipTimeOutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params are not derived from any container and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipTimeOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The separate addView keeps attaching under the caller's
    // control and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_vip_time_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipTimeOutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.dialog_close_btn;
      ImageView dialogCloseBtn = rootView.findViewById(id);
      if (dialogCloseBtn == null) {
        break missingId;
      }

      id = R.id.dialog_result;
      LinearLayout dialogResult = rootView.findViewById(id);
      if (dialogResult == null) {
        break missingId;
      }

      id = R.id.dialog_vip_time_out_free_server;
      TextView dialogVipTimeOutFreeServer = rootView.findViewById(id);
      if (dialogVipTimeOutFreeServer == null) {
        break missingId;
      }

      id = R.id.dialog_vip_time_out_vip_server;
      TextView dialogVipTimeOutVipServer = rootView.findViewById(id);
      if (dialogVipTimeOutVipServer == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views, so every field of the binding
      // is set.
      return new DialogVipTimeOutBinding((ConstraintLayout) rootView, dialogCloseBtn, dialogResult,
          dialogVipTimeOutFreeServer, dialogVipTimeOutVipServer);
    }
    // Example: if dialog_close_btn is absent, the very first check breaks out and id still equals
    // R.id.dialog_close_btn. The other three ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
