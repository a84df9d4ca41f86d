/*
 * Binds the dialog_five_star layout. Either inflate overload produces the tree, and bind resolves
 * each required child by id into a final field of an instance rooted at a RelativeLayout. If any
 * child is absent, bind throws instead of returning a partial binding, and the error names the
 * first id that failed.
 */
package com.fast.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;

public final class DialogFiveStarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fiveCallResultImageView;

  @NonNull
  public final ImageView fourCallResultImageView;

  @NonNull
  public final LinearLayout llStars;

  @NonNull
  public final ImageView oneCallResultImageView;

  @NonNull
  public final ImageView ratingFinger;

  @NonNull
  public final ImageView starCloseBtn;

  @NonNull
  public final ImageView threeCallResultImageView;

  @NonNull
  public final ImageView twoCallResultImageView;

  /**
   * Reached only through bind once all lookups have succeeded, so every field it assigns is
   * non-null and never changes afterwards.
   */
  private DialogFiveStarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fiveCallResultImageView, @NonNull ImageView fourCallResultImageView,
      @NonNull LinearLayout llStars, @NonNull ImageView oneCallResultImageView,
      @NonNull ImageView ratingFinger, @NonNull ImageView starCloseBtn,
      @NonNull ImageView threeCallResultImageView, @NonNull ImageView twoCallResultImageView) {
    this.rootView = rootView;
    this.fiveCallResultImageView = fiveCallResultImageView;
    this.fourCallResultImageView = fourCallResultImageView;
    this.llStars = llStars;
    this.oneCallResultImageView = oneCallResultImageView;
    this.ratingFinger = ratingFinger;
    this.starCloseBtn = starCloseBtn;
    this.threeCallResultImageView = threeCallResultImageView;
    this.twoCallResultImageView = twoCallResultImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFiveStarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the returned root has no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFiveStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the result is the layout's root rather than the
    // parent; parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_five_star, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before any
      // lookup.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFiveStarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // id is assigned before every break, which is what lets Java accept reading it after the
    // block.
    missingId: {
      // Ids are checked alphabetically by name, so with both one_call_result_imageView and
      // two_call_result_imageView missing, the message names only one_call_result_imageView, since
      // the lookups stop at the first failure.
      id = R.id.five_call_result_imageView;
      // A view found under this id that is not an ImageView fails with ClassCastException from the
      // inferred cast, not with the missing-view error.
      ImageView fiveCallResultImageView = rootView.findViewById(id);
      if (fiveCallResultImageView == null) {
        break missingId;
      }

      id = R.id.four_call_result_imageView;
      ImageView fourCallResultImageView = rootView.findViewById(id);
      if (fourCallResultImageView == null) {
        break missingId;
      }

      id = R.id.ll_stars;
      LinearLayout llStars = rootView.findViewById(id);
      if (llStars == null) {
        break missingId;
      }

      id = R.id.one_call_result_imageView;
      ImageView oneCallResultImageView = rootView.findViewById(id);
      if (oneCallResultImageView == null) {
        break missingId;
      }

      id = R.id.rating_finger;
      ImageView ratingFinger = rootView.findViewById(id);
      if (ratingFinger == null) {
        break missingId;
      }

      id = R.id.star_close_btn;
      ImageView starCloseBtn = rootView.findViewById(id);
      if (starCloseBtn == null) {
        break missingId;
      }

      id = R.id.three_call_result_imageView;
      ImageView threeCallResultImageView = rootView.findViewById(id);
      if (threeCallResultImageView == null) {
        break missingId;
      }

      id = R.id.two_call_result_imageView;
      ImageView twoCallResultImageView = rootView.findViewById(id);
      if (twoCallResultImageView == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; swapping two ImageView
      // arguments would still compile but would bind the wrong views.
      return new DialogFiveStarBinding((RelativeLayout) rootView, fiveCallResultImageView,
          fourCallResultImageView, llStars, oneCallResultImageView, ratingFinger, starCloseBtn,
          threeCallResultImageView, twoCallResultImageView);
    }
    // Turns the failing id into a name of the form package:id/entry, for example
    // package:id/rating_finger.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
