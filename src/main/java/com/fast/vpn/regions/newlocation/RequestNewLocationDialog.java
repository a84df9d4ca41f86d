/*
 * Bottom-sheet dialog that lists the regions and lets the user search and pick one. onCreate sets
 * the style, and onCreateView inflates the layout and removes the window title and background.
 * After that, onActivityCreated wires the list, search box and data load, then sizes the window to
 * 80% of the screen width and 90% of its height. Regions come from RegionRepository on the main
 * thread. Each text change re-runs the adapter's filter. Picking a region dismisses this sheet and
 * opens RequestNewLocationResultDialog with that region's name.
 */
package com.fast.vpn.regions.newlocation;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.vpn.R;
import com.fast.vpn.base.task.TaskCompleteListener;
import com.fast.vpn.base.task.TaskResult;
import com.fast.vpn.regions.newlocation.regiondata.Region;
import com.fast.vpn.regions.newlocation.regiondata.RegionRepository;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

public class RequestNewLocationDialog extends BottomSheetDialogFragment {
  /**
   * The fragment tag used by showDialog. It is built from the class name.
   */
  public static final String TAG_FRAGMENT = "tag_for_" + RequestNewLocationDialog.class.getSimpleName();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setCancelable(true);
    setStyle(STYLE_NORMAL, R.style.Custom_dialog);
  }


  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_fragment_request_new_location, container);
    // The window is touched only when the dialog and its window exist. The title feature is
    // removed here, before the dialog sets its content view.
    if (getDialog() != null && getDialog().getWindow() != null) {
      getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      getDialog().getWindow()
          .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }
    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // initView reads getView(), which is set only after onCreateView has returned its view, so it
    // must run in this callback, not earlier.
    initView(getView());
    initWindowParams();
  }


  private void initView(View v) {
    RecyclerView regionsListView = v.findViewById(R.id.request_new_location_list);
    regionsListView.setHasFixedSize(true);
    // The activity is passed as the context that the adapter later hands to ApiClient when a row
    // is tapped.
    final LocationListAdapter itemAdapter = new LocationListAdapter(getActivity(), new LocationListAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(String regionName) {
        dismiss();
        // The result dialog is shown through the fragment manager that hosts this sheet, so both
        // dialogs sit at the same level.
        RequestNewLocationResultDialog.showDialog(getParentFragmentManager(), regionName);
      }
    });
    regionsListView.setAdapter(itemAdapter);
    regionsListView.setLayoutManager(new LinearLayoutManager(getContext()));

    // The listener is always called on the main thread, both for a cached list and after a
    // background load. On failure the list simply stays empty.
    RegionRepository.getInstance().loadRegionsAsync(getContext(),
        new TaskCompleteListener<List<Region>>() {
          @Override public void onComplete(@NonNull TaskResult<List<Region>> task) {
            if (task == null || !task.isSuccessful()) {
              return;
            }

            itemAdapter.setData(task.getResult());
            // setData does not notify, so this call is what makes the loaded rows appear.
            itemAdapter.notifyDataSetChanged();
          }
        });

    EditText searchRegionET = (EditText) v.findViewById(R.id.search_region_et);
    searchRegionET.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // Every edit re-filters from the full list. An empty box shows all regions again.
        itemAdapter.getFilter().filter(s.toString());
      }
    });
  }

  private void initWindowParams() {
    Window window = getDialog().getWindow();
    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    WindowManager.LayoutParams params = window.getAttributes();
    // With SOFT_INPUT_ADJUST_NOTHING, the keyboard opened by the search box does not resize or
    // move the dialog.
    params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
    params.gravity = Gravity.CENTER;

    // Integer math truncates. A 1080×2340 px screen gives a window of 864×2106 px.
    params.width = metrics.widthPixels * 8 / 10;
    params.height = metrics.heightPixels * 9 / 10;

    window.setAttributes(params);
  }


  public static void showDialog(FragmentManager fragmentManager) {
    RequestNewLocationDialog dialog = new RequestNewLocationDialog();
    // showNow adds the fragment right away instead of queuing the transaction.
    dialog.showNow(fragmentManager, TAG_FRAGMENT);
  }
}
