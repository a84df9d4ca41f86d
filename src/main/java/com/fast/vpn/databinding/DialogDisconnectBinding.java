/*
 * Binds the dialog_disconnect layout. inflate builds the tree, and bind finds each required child
 * by id and exposes them as final fields next to a RelativeLayout root. Any missing child stops
 * binding with a NullPointerException that names its id.
 */
package com.fast.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;

public final class DialogDisconnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dialogDisconnect;

  @NonNull
  public final TextView dialogDisconnectNo;

  @NonNull
  public final TextView dialogDisconnectOk;

  @NonNull
  public final FrameLayout flNativeAdContainer;

  @NonNull
  public final ProgressBar loadPb;

  /**
   * Private and called only from bind after every lookup has passed, so each field it sets is
   * non-null.
   */
  private DialogDisconnectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dialogDisconnect, @NonNull TextView dialogDisconnectNo,
      @NonNull TextView dialogDisconnectOk, @NonNull FrameLayout flNativeAdContainer,
      @NonNull ProgressBar loadPb) {
    this.rootView = rootView;
    this.dialogDisconnect = dialogDisconnect;
    this.dialogDisconnectNo = dialogDisconnectNo;
    this.dialogDisconnectOk = dialogDisconnectOk;
    this.flNativeAdContainer = flNativeAdContainer;
    this.loadPb = loadPb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params and stays detached until the caller adds it,
    // for example as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDisconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is this layout's own root; a given parent
    // only supplies its layout params.
    View root = inflater.inflate(R.layout.dialog_disconnect, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDisconnectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The first id not found stops the search, and later lookups are skipped.
      id = R.id.dialog_disconnect;
      LinearLayout dialogDisconnect = rootView.findViewById(id);
      if (dialogDisconnect == null) {
        break missingId;
      }

      id = R.id.dialog_disconnect_no;
      TextView dialogDisconnectNo = rootView.findViewById(id);
      if (dialogDisconnectNo == null) {
        break missingId;
      }

      id = R.id.dialog_disconnect_ok;
      TextView dialogDisconnectOk = rootView.findViewById(id);
      if (dialogDisconnectOk == null) {
        break missingId;
      }

      id = R.id.fl_native_ad_container;
      FrameLayout flNativeAdContainer = rootView.findViewById(id);
      if (flNativeAdContainer == null) {
        break missingId;
      }

      // Example: if only loadPb is absent, the four earlier lookups pass and the message ends in
      // id/loadPb, with the camel-case name exactly as declared.
      id = R.id.loadPb;
      ProgressBar loadPb = rootView.findViewById(id);
      if (loadPb == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root and throws ClassCastException otherwise.
      return new DialogDisconnectBinding((RelativeLayout) rootView, dialogDisconnect,
          dialogDisconnectNo, dialogDisconnectOk, flNativeAdContainer, loadPb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
