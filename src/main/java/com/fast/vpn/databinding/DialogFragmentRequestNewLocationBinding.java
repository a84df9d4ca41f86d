/*
 * Binds the dialog_fragment_request_new_location layout, whose root is a LinearLayout holding a
 * RecyclerView and an EditText. inflate builds the tree, and bind looks up both children,
 * returning the binding or throwing a NullPointerException that names the missing id.
 */
package com.fast.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;

public final class DialogFragmentRequestNewLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView requestNewLocationList;

  @NonNull
  public final EditText searchRegionEt;

  /**
   * Private and called only from bind after both lookups pass.
   */
  private DialogFragmentRequestNewLocationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView requestNewLocationList, @NonNull EditText searchRegionEt) {
    this.rootView = rootView;
    this.requestNewLocationList = requestNewLocationList;
    this.searchRegionEt = searchRegionEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRequestNewLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRequestNewLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root; a parent only lends it layout
    // params.
    View root = inflater.inflate(R.layout.dialog_fragment_request_new_location, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRequestNewLocationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // If both ids are missing, only request_new_location_list is reported, because the search
      // stops at the first failure.
      id = R.id.request_new_location_list;
      RecyclerView requestNewLocationList = rootView.findViewById(id);
      if (requestNewLocationList == null) {
        break missingId;
      }

      id = R.id.search_region_et;
      EditText searchRegionEt = rootView.findViewById(id);
      if (searchRegionEt == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException here.
      return new DialogFragmentRequestNewLocationBinding((LinearLayout) rootView,
          requestNewLocationList, searchRegionEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
