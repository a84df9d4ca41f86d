/*
 * Holds typed references to the views of the dialog_vip_video_un_finish layout, so callers reach
 * its LinearLayout, ImageView, ProgressBar, RelativeLayout, five TextViews and base View without
 * repeated lookups. The constructor is private, so an instance comes only from bind, either
 * directly on an already inflated root or through inflate, which builds the layout first. bind
 * resolves all ten child views before constructing the object, so a returned binding never holds a
 * null field.
 */
package com.fast.vpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fast.vpn.R;

public final class DialogVipVideoUnFinishBinding implements ViewBinding {
  /**
   * Root of the layout, handed back unchanged by getRoot; bind casts the view it receives to
   * ConstraintLayout, so any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is filled from bind's findViewById lookup of the matching id; only bind
   * calls the constructor, and it does so after every lookup succeeded.
   */
  @NonNull
  public final LinearLayout dialogResult;

  @NonNull
  public final ImageView dialogResultCloseBtn;

  @NonNull
  public final ProgressBar pbBoardPlayTime;

  @NonNull
  public final RelativeLayout rlUnFinishTimeResultBtn;

  @NonNull
  public final TextView tvFinishTime;

  @NonNull
  public final TextView tvNotifyWatchWholeDesc;

  @NonNull
  public final TextView tvUnFinishRewardTimeProcess;

  @NonNull
  public final TextView tvUnFinishRewardTimeTitle;

  @NonNull
  public final TextView tvUnFinishTimeBtn;

  @NonNull
  public final View viewBaseLine;

  private DialogVipVideoUnFinishBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dialogResult, @NonNull ImageView dialogResultCloseBtn,
      @NonNull ProgressBar pbBoardPlayTime, @NonNull RelativeLayout rlUnFinishTimeResultBtn,
      @NonNull TextView tvFinishTime, @NonNull TextView tvNotifyWatchWholeDesc,
      @NonNull TextView tvUnFinishRewardTimeProcess, @NonNull TextView tvUnFinishRewardTimeTitle,
      @NonNull TextView tvUnFinishTimeBtn, @NonNull View viewBaseLine) {
    this.rootView = rootView;
    this.dialogResult = dialogResult;
    this.dialogResultCloseBtn = dialogResultCloseBtn;
    this.pbBoardPlayTime = pbBoardPlayTime;
    this.rlUnFinishTimeResultBtn = rlUnFinishTimeResultBtn;
    this.tvFinishTime = tvFinishTime;
    this.tvNotifyWatchWholeDesc = tvNotifyWatchWholeDesc;
    this.tvUnFinishRewardTimeProcess = tvUnFinishRewardTimeProcess;
    this.tvUnFinishRewardTimeTitle = tvUnFinishRewardTimeTitle;
    this.tvUnFinishTimeBtn = tvUnFinishTimeBtn;
    this.viewBaseLine = viewBaseLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind, not a copy found again by id.
    return rootView;
  }

  @NonNull
  public static DialogVipVideoUnFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipVideoUnFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from parent without adding the view, and it returns the layout's own root rather than
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_vip_video_un_finish, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipVideoUnFinishBinding bind(@NonNull View rootView) {
    // The id of the first view that is not found is reported in the exception.
    int id;
    // Each step stores its id before searching, and a failed lookup breaks out of this labelled
    // block, so id holds the first id not found when control reaches the throw.
    missingId: {
      id = R.id.dialog_result;
      LinearLayout dialogResult = rootView.findViewById(id);
      if (dialogResult == null) {
        break missingId;
      }

      id = R.id.dialog_result_close_btn;
      ImageView dialogResultCloseBtn = rootView.findViewById(id);
      if (dialogResultCloseBtn == null) {
        break missingId;
      }

      id = R.id.pb_board_play_time;
      ProgressBar pbBoardPlayTime = rootView.findViewById(id);
      if (pbBoardPlayTime == null) {
        break missingId;
      }

      id = R.id.rl_un_finish_time_result_btn;
      RelativeLayout rlUnFinishTimeResultBtn = rootView.findViewById(id);
      if (rlUnFinishTimeResultBtn == null) {
        break missingId;
      }

      id = R.id.tv_finish_time;
      TextView tvFinishTime = rootView.findViewById(id);
      if (tvFinishTime == null) {
        break missingId;
      }

      id = R.id.tv_notify_watch_whole_desc;
      TextView tvNotifyWatchWholeDesc = rootView.findViewById(id);
      if (tvNotifyWatchWholeDesc == null) {
        break missingId;
      }

      id = R.id.tv_un_finish_reward_time_process;
      TextView tvUnFinishRewardTimeProcess = rootView.findViewById(id);
      if (tvUnFinishRewardTimeProcess == null) {
        break missingId;
      }

      id = R.id.tv_un_finish_reward_time_title;
      TextView tvUnFinishRewardTimeTitle = rootView.findViewById(id);
      if (tvUnFinishRewardTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_un_finish_time_btn;
      TextView tvUnFinishTimeBtn = rootView.findViewById(id);
      if (tvUnFinishTimeBtn == null) {
        break missingId;
      }

      id = R.id.view_base_line;
      View viewBaseLine = rootView.findViewById(id);
      if (viewBaseLine == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root itself is cast rather than looked
      // up, so a root that is not a ConstraintLayout throws after the children were found.
      return new DialogVipVideoUnFinishBinding((ConstraintLayout) rootView, dialogResult,
          dialogResultCloseBtn, pbBoardPlayTime, rlUnFinishTimeResultBtn, tvFinishTime,
          tvNotifyWatchWholeDesc, tvUnFinishRewardTimeProcess, tvUnFinishRewardTimeTitle,
          tvUnFinishTimeBtn, viewBaseLine);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so an absent
    // tv_finish_time is reported by name instead of as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked exception, so neither bind nor inflate declares a
    // throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
