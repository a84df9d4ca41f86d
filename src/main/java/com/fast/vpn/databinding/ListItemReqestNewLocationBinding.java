/*
 * Inflates or wraps the list_item_reqest_new_location layout, whose RelativeLayout root holds a
 * divider view and a region name text view, and exposes both as typed final fields. bind checks
 * the two IDs in order and creates the binding only when both are found.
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

public final class ListItemReqestNewLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View requestNewLocationItemDivider;

  @NonNull
  public final TextView requestNewLocationItemRegionNameTv;

  private ListItemReqestNewLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull View requestNewLocationItemDivider,
      @NonNull TextView requestNewLocationItemRegionNameTv) {
    this.rootView = rootView;
    this.requestNewLocationItemDivider = requestNewLocationItemDivider;
    this.requestNewLocationItemRegionNameTv = requestNewLocationItemRegionNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReqestNewLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReqestNewLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; with attachToParent true it is added through
    // addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_reqest_new_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReqestNewLocationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // If the divider is missing, id stays at request_new_location_item_divider and the region name
    // lookup is skipped; if only the text view is missing, its ID is reported instead.
    missingId: {
      id = R.id.request_new_location_item_divider;
      View requestNewLocationItemDivider = rootView.findViewById(id);
      if (requestNewLocationItemDivider == null) {
        break missingId;
      }

      id = R.id.request_new_location_item_region_name_tv;
      TextView requestNewLocationItemRegionNameTv = rootView.findViewById(id);
      if (requestNewLocationItemRegionNameTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ListItemReqestNewLocationBinding((RelativeLayout) rootView,
          requestNewLocationItemDivider, requestNewLocationItemRegionNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
