/*
 * Inflates or wraps the server list header layout and exposes its root and six child views as
 * typed final fields. Both inflate overloads end in bind, which looks each child up by ID under
 * the given root. It calls the private constructor only after all six are found, so a constructed
 * instance holds no null child view. The instance keeps references only; the views belong to the
 * hierarchy they were inflated into.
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

public final class LayoutServerListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout serverHeaderContainer;

  @NonNull
  public final TextView serverHeaderCountryName;

  @NonNull
  public final View serverHeaderDivider;

  @NonNull
  public final ImageView serverHeaderExpandBtn;

  @NonNull
  public final ImageView serverHeaderFlag;

  /**
   * The same server_item_status_view ID is looked up by the item and smart-connect bindings too;
   * each lookup searches only the root passed to its own bind.
   */
  @NonNull
  public final ImageView serverItemStatusView;

  private LayoutServerListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout serverHeaderContainer, @NonNull TextView serverHeaderCountryName,
      @NonNull View serverHeaderDivider, @NonNull ImageView serverHeaderExpandBtn,
      @NonNull ImageView serverHeaderFlag, @NonNull ImageView serverItemStatusView) {
    this.rootView = rootView;
    this.serverHeaderContainer = serverHeaderContainer;
    this.serverHeaderCountryName = serverHeaderCountryName;
    this.serverHeaderDivider = serverHeaderDivider;
    this.serverHeaderExpandBtn = serverHeaderExpandBtn;
    this.serverHeaderFlag = serverHeaderFlag;
    this.serverItemStatusView = serverItemStatusView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutServerListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutServerListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent
    // without attaching; addView then does the attaching, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_server_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutServerListHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // A null lookup breaks out with id still holding the failing ID: if server_header_divider is
    // absent, the first two lookups succeed, id stays R.id.server_header_divider, and the message
    // ends in its package:id/server_header_divider name.
    missingId: {
      id = R.id.server_header_container;
      LinearLayout serverHeaderContainer = rootView.findViewById(id);
      if (serverHeaderContainer == null) {
        break missingId;
      }

      id = R.id.server_header_country_name;
      TextView serverHeaderCountryName = rootView.findViewById(id);
      if (serverHeaderCountryName == null) {
        break missingId;
      }

      id = R.id.server_header_divider;
      View serverHeaderDivider = rootView.findViewById(id);
      if (serverHeaderDivider == null) {
        break missingId;
      }

      id = R.id.server_header_expand_btn;
      ImageView serverHeaderExpandBtn = rootView.findViewById(id);
      if (serverHeaderExpandBtn == null) {
        break missingId;
      }

      id = R.id.server_header_flag;
      ImageView serverHeaderFlag = rootView.findViewById(id);
      if (serverHeaderFlag == null) {
        break missingId;
      }

      id = R.id.server_item_status_view;
      ImageView serverItemStatusView = rootView.findViewById(id);
      if (serverItemStatusView == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; any other type fails this cast with
      // ClassCastException rather than the missing-view error.
      return new LayoutServerListHeaderBinding((LinearLayout) rootView, serverHeaderContainer,
          serverHeaderCountryName, serverHeaderDivider, serverHeaderExpandBtn, serverHeaderFlag,
          serverItemStatusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
