/*
 * Shows regions in a RecyclerView list, filters them by name, and reports the tapped region. It
 * keeps two lists: the full source and the filtered list the rows are drawn from. setData points
 * both at the same list but does not redraw, so the caller must call notifyDataSetChanged.
 * getFilter builds the filtered list off the UI thread, and publishResults swaps it in and
 * redraws. A tap posts the region's code to the report endpoint, then passes the region's name to
 * the click listener.
 */
package com.fast.vpn.regions.newlocation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.vpn.R;
import com.fast.vpn.common.config.ApiUrls;
import com.fast.vpn.common.request.ApiClient;
import com.fast.vpn.common.request.ReportParams;
import com.fast.vpn.regions.newlocation.regiondata.Region;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LocationListAdapter extends RecyclerView.Adapter<LocationListAdapter.VH> implements Filterable {

  /**
   * The full list that the filter searches. It is replaced only by setData.
   */
  private List<Region> mSourceRegions  = new ArrayList<>();
  /**
   * The list the rows are drawn from and counted by getItemCount. It is either the source list
   * itself or a filtered subset of it.
   */
  private List<Region> mFilterRegions  = new ArrayList<>();

  private Context mContext;
  private OnItemClickListener mOnItemClickListener;

  /**
   * Report body for a tap. Gson serializes the region field under the JSON key "want", alongside
   * whatever ReportParams carries.
   */
  private  class RegionRequest extends ReportParams {
      @SerializedName("want")
      public String region;
  }

  public LocationListAdapter(Context context, OnItemClickListener onItemClickListener) {
      this.mContext = context;
      this.mOnItemClickListener = onItemClickListener;
  }

  @Override
  public Filter getFilter() {
    return new Filter() {

      @Override
      protected FilterResults performFiltering(CharSequence charSequence) {
        String charString = charSequence.toString();
        List<Region> result;
        // An empty query returns the source list object itself, not a copy, so clearing the search
        // shows every region again.
        if (charString.isEmpty()) {
          result = mSourceRegions;
        } else {
          List<Region> filteredList = new ArrayList<>();
          for (Region region : mSourceRegions) {
            // Both sides are trimmed and lower-cased, giving a case-insensitive substring match.
            // For example, the query " Ger " becomes "ger", which is found in "germany".
            if (region.getName().trim().toLowerCase().contains(charString.trim().toLowerCase())){
              filteredList.add(region);
            }
          }
          result = filteredList;
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = result;
        return filterResults;
      }

      @Override
      protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Runs on the UI thread after performFiltering, so replacing the list and redrawing here
        // stays on the thread RecyclerView needs.
        mFilterRegions = (ArrayList<Region>) filterResults.values;

        notifyDataSetChanged();
      }
    };
  }

  @Override public int getItemCount() {
    return mFilterRegions.size();
  }

  /**
   * Both lists become the same object and any earlier filter result is dropped. Call
   * notifyDataSetChanged afterwards for the rows to appear.
   */
  public void setData(List<Region> regions) {
    this.mSourceRegions = regions;
    this.mFilterRegions = regions;
  }

  @Override
  public void onBindViewHolder(@NonNull VH holder, int position) {
    final Region region = mFilterRegions.get(position);
    // A null entry is not bound and gets no click listener.
    if (region == null) return;

    holder.locationNameTv.setText(region.getName());

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The report is sent before the listener runs, so it goes out even if the listener closes
        // the screen.
        RegionRequest regionRequest = new RegionRequest();
        regionRequest.region = region.getCode();
        ApiClient.getInstance(mContext).postReport(ApiUrls.WANT_URL, regionRequest, null);
        // The listener is optional. Without one, a tap only sends the report.
        if (mOnItemClickListener != null) {
          mOnItemClickListener.onItemClick(region.getName());
        }
      }
    });
  }

  @NonNull @Override public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_item_reqest_new_location, parent, false);

    return new VH(v);
  }

  public interface OnItemClickListener {
    void onItemClick(String regionName);
  }

  public class VH extends RecyclerView.ViewHolder {

    public TextView locationNameTv;

    public VH(@NonNull View itemView) {
      super(itemView);
      locationNameTv = (TextView) itemView.findViewById(R.id.request_new_location_item_region_name_tv);
    }

  }
}
