/*
 * Maps a layout with a LinearLayout root and one TextView onto final fields, so activity code
 * reads tvText directly. The inflate overloads create the view tree and pass it to bind. bind
 * performs the only lookup, and its private constructor means every instance carries a resolved
 * root and text view. A missing view ends in an exception naming its resource, never in a
 * half-filled binding.
 */
package com.fast.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;

public final class FastComFastVpnVhkvub1ActivityAlktbb1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private FastComFastVpnVhkvub1ActivityAlktbb1Binding(@NonNull LinearLayout rootView,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FastComFastVpnVhkvub1ActivityAlktbb1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastComFastVpnVhkvub1ActivityAlktbb1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used by the inflater only for layout params. Attaching happens in the next
    // step when the caller asks for it, which keeps the view from being added twice.
    View root = inflater.inflate(R.layout.fast_com_fast_vpn_vhkvub1_activity_alktbb1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastComFastVpnVhkvub1ActivityAlktbb1Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with any other root type throws
      // ClassCastException here.
      return new FastComFastVpnVhkvub1ActivityAlktbb1Binding((LinearLayout) rootView, tvText);
    }
    // The id left by the break is turned into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
