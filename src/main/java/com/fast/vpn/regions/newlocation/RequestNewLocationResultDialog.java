/*
 * Small centered dialog that shows the name of the region the user picked and closes when OK is
 * tapped. The name travels in the fragment arguments under TAG_FRAGMENT and is read back in
 * onCreate. The layout is filled in onActivityCreated. The window is then set to 80% of the screen
 * width, with a height that fits its content.
 */
package com.fast.vpn.regions.newlocation;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.fast.vpn.R;

public class RequestNewLocationResultDialog extends DialogFragment {
  public static final String TAG_FRAGMENT = "tag_for_" + RequestNewLocationResultDialog.class.getSimpleName();
  /**
   * Read from the arguments in onCreate. A null value shows no text.
   */
  private String mTargetRegionName;

  /**
   * Fragments must have a public no-argument constructor so the system can recreate them. Such an
   * instance relies on the arguments it restores.
   */
  public RequestNewLocationResultDialog() {
  }

  /**
   * The name is also kept in the arguments, so a dialog the system recreates shows it too.
   */
  public RequestNewLocationResultDialog(String targetCountry) {
    Bundle args = new Bundle();
    args.putString(TAG_FRAGMENT, targetCountry);
    setArguments(args);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requireArguments throws if no arguments were ever set, so an instance built with the
    // no-argument constructor and never given arguments fails here.
    mTargetRegionName = requireArguments().getString(TAG_FRAGMENT);
    setCancelable(true);
  }


  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_fragment_request_new_location_result, container);
    // Unlike the region list dialog, this one assumes the dialog and its window are never null.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initView(getView());
    // The view lookups need getView(), so they happen here after onCreateView, followed by the
    // sizing.
    initWindowParams();
  }


  private void initView(View v) {
    TextView regionNameTv = v.findViewById(R.id.request_new_location_result_region_name_tv);
    regionNameTv.setText(mTargetRegionName);
    View okayBtn = v.findViewById(R.id.request_new_location_result_ok_btn);
    okayBtn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });
  }

  private void initWindowParams() {
    Window window = getDialog().getWindow();
    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    WindowManager.LayoutParams params = window.getAttributes();
    params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
    params.gravity = Gravity.CENTER;

    // An 80% width with integer truncation: a 1080 px wide screen gives 864 px.
    params.width = metrics.widthPixels * 8 / 10;
    // The height follows the layout's content instead of a share of the screen.
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;

    window.setAttributes(params);
  }

  public static void showDialog(FragmentManager fragmentManager, String targetCountryName) {
    // The name is placed in the arguments by the constructor, not set on the field directly.
    RequestNewLocationResultDialog dialog = new RequestNewLocationResultDialog(targetCountryName);
    dialog.showNow(fragmentManager, TAG_FRAGMENT);
  }
}
