/*
 * Binds the dialog_network_unavailable layout, whose root is a RelativeLayout, to its two text
 * views. The inflate overloads inflate the layout and delegate to bind. bind looks up both views
 * by id and either returns a binding holding them or throws a NullPointerException naming the
 * first id it could not find.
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

public final class DialogNetworkUnavailableBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView networkUnavailableCloseBtnTv;

  @NonNull
  public final TextView networkUnavailableRetryBtnTv;

  private DialogNetworkUnavailableBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView networkUnavailableCloseBtnTv,
      @NonNull TextView networkUnavailableRetryBtnTv) {
    this.rootView = rootView;
    this.networkUnavailableCloseBtnTv = networkUnavailableCloseBtnTv;
    this.networkUnavailableRetryBtnTv = networkUnavailableRetryBtnTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetworkUnavailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetworkUnavailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added to it below only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_network_unavailable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetworkUnavailableBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    missingId: {
      id = R.id.network_unavailable_close_btn_tv;
      TextView networkUnavailableCloseBtnTv = rootView.findViewById(id);
      if (networkUnavailableCloseBtnTv == null) {
        break missingId;
      }

      id = R.id.network_unavailable_retry_btn_tv;
      TextView networkUnavailableRetryBtnTv = rootView.findViewById(id);
      if (networkUnavailableRetryBtnTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type ends in
      // ClassCastException.
      return new DialogNetworkUnavailableBinding((RelativeLayout) rootView,
          networkUnavailableCloseBtnTv, networkUnavailableRetryBtnTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
