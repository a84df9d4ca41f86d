/*
 * Inflates or wraps the server list row layout and exposes its root and seven child views as typed
 * final fields. Both inflate overloads end in bind, which checks each ID in declaration order. It
 * builds the instance through the private constructor only when none is missing, so no child field
 * is null. The first absent view ends the search with a NullPointerException naming it.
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

public final class LayoutServerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout serverItemContainer;

  @NonNull
  public final TextView serverItemCountryName;

  @NonNull
  public final View serverItemDivider;

  @NonNull
  public final ImageView serverItemFlag;

  @NonNull
  public final ImageView serverItemSignalView;

  @NonNull
  public final ImageView serverItemStatusView;

  @NonNull
  public final ImageView serverVipAdLabel;

  private LayoutServerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout serverItemContainer, @NonNull TextView serverItemCountryName,
      @NonNull View serverItemDivider, @NonNull ImageView serverItemFlag,
      @NonNull ImageView serverItemSignalView, @NonNull ImageView serverItemStatusView,
      @NonNull ImageView serverVipAdLabel) {
    this.rootView = rootView;
    this.serverItemContainer = serverItemContainer;
    this.serverItemCountryName = serverItemCountryName;
    this.serverItemDivider = serverItemDivider;
    this.serverItemFlag = serverItemFlag;
    this.serverItemSignalView = serverItemSignalView;
    this.serverItemStatusView = serverItemStatusView;
    this.serverVipAdLabel = serverVipAdLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutServerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to resolve the root's XML layout_ attributes
    // against, so those attributes are not applied to the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutServerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachment is a separate addView step, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_server_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutServerListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.server_item_container;
      // findViewById returns a generic type that this assignment casts, so a view with the right
      // ID but a different class throws ClassCastException here instead of reaching the missing-ID
      // message.
      LinearLayout serverItemContainer = rootView.findViewById(id);
      if (serverItemContainer == null) {
        break missingId;
      }

      id = R.id.server_item_country_name;
      TextView serverItemCountryName = rootView.findViewById(id);
      if (serverItemCountryName == null) {
        break missingId;
      }

      id = R.id.server_item_divider;
      View serverItemDivider = rootView.findViewById(id);
      if (serverItemDivider == null) {
        break missingId;
      }

      id = R.id.server_item_flag;
      ImageView serverItemFlag = rootView.findViewById(id);
      if (serverItemFlag == null) {
        break missingId;
      }

      id = R.id.server_item_signal_view;
      ImageView serverItemSignalView = rootView.findViewById(id);
      if (serverItemSignalView == null) {
        break missingId;
      }

      id = R.id.server_item_status_view;
      ImageView serverItemStatusView = rootView.findViewById(id);
      if (serverItemStatusView == null) {
        break missingId;
      }

      id = R.id.server_vip_ad_label;
      ImageView serverVipAdLabel = rootView.findViewById(id);
      if (serverVipAdLabel == null) {
        break missingId;
      }

      // Reaching this return means all seven lookups succeeded; the root must also be a
      // LinearLayout for the cast to pass.
      return new LayoutServerListItemBinding((LinearLayout) rootView, serverItemContainer,
          serverItemCountryName, serverItemDivider, serverItemFlag, serverItemSignalView,
          serverItemStatusView, serverVipAdLabel);
    }
    // id still holds the first ID that was not found; for a missing server_item_signal_view the
    // message names server_item_signal_view, and the two later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
