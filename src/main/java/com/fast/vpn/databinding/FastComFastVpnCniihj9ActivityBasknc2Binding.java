/*
 * Wraps the fast_com_fast_vpn_cniihj9_activity_basknc2 layout, whose LinearLayout root holds a
 * single TextView, tv_text, kept as tvText. inflate creates the layout and passes it to bind; bind
 * confirms tv_text exists before building the object through the private constructor.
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

public final class FastComFastVpnCniihj9ActivityBasknc2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvText;

  private FastComFastVpnCniihj9ActivityBasknc2Binding(@NonNull LinearLayout rootView,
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
  public static FastComFastVpnCniihj9ActivityBasknc2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FastComFastVpnCniihj9ActivityBasknc2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so bind receives the layout root; a true
    // attachToParent adds it to parent afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fast_com_fast_vpn_cniihj9_activity_basknc2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FastComFastVpnCniihj9ActivityBasknc2Binding bind(@NonNull View rootView) {
    int id;
    // A single check suffices here: if tv_text is absent the block is left and the message names
    // it, otherwise the root is cast to LinearLayout.
    missingId: {
      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new FastComFastVpnCniihj9ActivityBasknc2Binding((LinearLayout) rootView, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
