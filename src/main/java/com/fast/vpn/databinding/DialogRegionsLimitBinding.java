/*
 * Binds the dialog_regions_limit layout, with a RelativeLayout root, to its two text views.
 * inflate delegates to bind, which looks up both ids in turn and returns a binding only when both
 * are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.fast.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;

public final class DialogRegionsLimitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogRegionsLimitOk;

  @NonNull
  public final TextView tvWhiteUser;

  private DialogRegionsLimitBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogRegionsLimitOk, @NonNull TextView tvWhiteUser) {
    this.rootView = rootView;
    this.dialogRegionsLimitOk = dialogRegionsLimitOk;
    this.tvWhiteUser = tvWhiteUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegionsLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegionsLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView below rather than by the inflater, so true with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.dialog_regions_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegionsLimitBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.dialog_regions_limit_ok;
      TextView dialogRegionsLimitOk = rootView.findViewById(id);
      if (dialogRegionsLimitOk == null) {
        break missingId;
      }

      id = R.id.tv_white_user;
      TextView tvWhiteUser = rootView.findViewById(id);
      if (tvWhiteUser == null) {
        break missingId;
      }

      // Both lookups succeeded by this point; the cast needs the root view passed to bind to be a
      // RelativeLayout.
      return new DialogRegionsLimitBinding((RelativeLayout) rootView, dialogRegionsLimitOk,
          tvWhiteUser);
    }
    // If dialog_regions_limit_ok is present but tv_white_user is not, id holds R.id.tv_white_user
    // and the message reports its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
