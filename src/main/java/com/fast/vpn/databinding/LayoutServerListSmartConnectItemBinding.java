/*
 * Inflates or wraps the smart-connect row of the server list and exposes its LinearLayout root as
 * typed final fields. Alongside the root it holds a status image, a container, a name text and a
 * flag image. Either inflate overload hands the new view to bind, which looks the four children up
 * in order and constructs the binding only when every one is present.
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

public final class LayoutServerListSmartConnectItemBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose LinearLayout return type narrows the View
   * that ViewBinding declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView serverItemStatusView;

  @NonNull
  public final LinearLayout serverSmartContainer;

  @NonNull
  public final TextView serverSmartCountryName;

  @NonNull
  public final ImageView serverSmartFlag;

  private LayoutServerListSmartConnectItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView serverItemStatusView, @NonNull LinearLayout serverSmartContainer,
      @NonNull TextView serverSmartCountryName, @NonNull ImageView serverSmartFlag) {
    this.rootView = rootView;
    this.serverItemStatusView = serverItemStatusView;
    this.serverSmartContainer = serverSmartContainer;
    this.serverSmartCountryName = serverSmartCountryName;
    this.serverSmartFlag = serverSmartFlag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutServerListSmartConnectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutServerListSmartConnectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; when attachToParent is true the view is
    // attached by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_server_list_smart_connect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutServerListSmartConnectItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Lookups start with server_item_status_view, the ID the header and item layouts also use. If
    // it is absent, id stays at that value and none of the three smart-container lookups run
    // before the exception.
    missingId: {
      id = R.id.server_item_status_view;
      ImageView serverItemStatusView = rootView.findViewById(id);
      if (serverItemStatusView == null) {
        break missingId;
      }

      id = R.id.server_smart_container;
      LinearLayout serverSmartContainer = rootView.findViewById(id);
      if (serverSmartContainer == null) {
        break missingId;
      }

      id = R.id.server_smart_country_name;
      TextView serverSmartCountryName = rootView.findViewById(id);
      if (serverSmartCountryName == null) {
        break missingId;
      }

      id = R.id.server_smart_flag;
      ImageView serverSmartFlag = rootView.findViewById(id);
      if (serverSmartFlag == null) {
        break missingId;
      }

      return new LayoutServerListSmartConnectItemBinding((LinearLayout) rootView,
          serverItemStatusView, serverSmartContainer, serverSmartCountryName, serverSmartFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
