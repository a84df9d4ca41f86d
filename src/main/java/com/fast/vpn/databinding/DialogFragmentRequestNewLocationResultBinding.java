/*
 * Binds the dialog_fragment_request_new_location_result layout, whose root is a LinearLayout with
 * two TextView children. inflate builds the tree, and bind finds both children by id. It returns a
 * binding with both set, or throws a NullPointerException naming the first missing id.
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

public final class DialogFragmentRequestNewLocationResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView requestNewLocationResultOkBtn;

  @NonNull
  public final TextView requestNewLocationResultRegionNameTv;

  /**
   * Called only from bind once both lookups have passed, so neither field is null.
   */
  private DialogFragmentRequestNewLocationResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView requestNewLocationResultOkBtn,
      @NonNull TextView requestNewLocationResultRegionNameTv) {
    this.rootView = rootView;
    this.requestNewLocationResultOkBtn = requestNewLocationResultOkBtn;
    this.requestNewLocationResultRegionNameTv = requestNewLocationResultRegionNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRequestNewLocationResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRequestNewLocationResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is what gets bound; a non-null
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_fragment_request_new_location_result, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRequestNewLocationResultBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The ok-button id is checked first, so if it is missing the region-name TextView is never
      // looked up.
      id = R.id.request_new_location_result_ok_btn;
      TextView requestNewLocationResultOkBtn = rootView.findViewById(id);
      if (requestNewLocationResultOkBtn == null) {
        break missingId;
      }

      id = R.id.request_new_location_result_region_name_tv;
      TextView requestNewLocationResultRegionNameTv = rootView.findViewById(id);
      if (requestNewLocationResultRegionNameTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogFragmentRequestNewLocationResultBinding((LinearLayout) rootView,
          requestNewLocationResultOkBtn, requestNewLocationResultRegionNameTv);
    }
    // Example: a missing request_new_location_result_region_name_tv leaves id at that value, and
    // the message ends in id/request_new_location_result_region_name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
