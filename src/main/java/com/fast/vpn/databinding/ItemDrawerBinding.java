/*
 * Binds one drawer row: a LinearLayout root holding an ImageView and a TextView, both exposed as
 * final fields. Inflating creates the row, can attach it to a parent, and then calls bind. bind
 * looks up the image first and the text second, and only builds the binding once both are found.
 * If either view is missing, no binding is returned and the exception names the first id that
 * failed.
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
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;

public final class ItemDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDrawerItem;

  @NonNull
  public final TextView tvDrawerItem;

  private ItemDrawerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDrawerItem,
      @NonNull TextView tvDrawerItem) {
    this.rootView = rootView;
    this.ivDrawerItem = ivDrawerItem;
    this.tvDrawerItem = tvDrawerItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Attachment is left to the explicit addView.
    View root = inflater.inflate(R.layout.item_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.iv_drawer_item;
      ImageView ivDrawerItem = rootView.findViewById(id);
      if (ivDrawerItem == null) {
        break missingId;
      }

      // Reassigning id before each lookup is what makes the break report the right view. If both
      // views are missing, the message names iv_drawer_item, because that one is checked first.
      id = R.id.tv_drawer_item;
      TextView tvDrawerItem = rootView.findViewById(id);
      if (tvDrawerItem == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemDrawerBinding((LinearLayout) rootView, ivDrawerItem, tvDrawerItem);
    }
    // id still holds whichever lookup failed, and getResourceName turns it into text for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
