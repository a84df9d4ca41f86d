/*
 * Shows share targets in a RecyclerView grid, each cell inflated from a grid layout with an icon
 * and a label taken from a ShareItemInfo. setDataList replaces the whole list and rebinds every
 * cell. Tapping a cell passes that item to ShareManager.shareItem along with the invite message
 * and invite title strings. The context given to the constructor is used for inflating cells, for
 * reading strings and, cast to Activity, for sharing.
 */
package com.fast.vpn.common.more.share;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.vpn.common.R;

import java.util.ArrayList;
import java.util.List;

public class ShareChannelAdapter extends RecyclerView.Adapter<ShareChannelAdapter.ChannelViewHolder> {
    private Context mContext;
    private List<ShareItemInfo> mDataList = new ArrayList<>();

    ShareChannelAdapter(Context context) {
        mContext = context;
    }

    /**
     * An empty list gives null instead of an index error. A non-empty list still throws for a
     * position outside its range.
     */
    private ShareItemInfo getItem(int position) {
        return (mDataList == null || mDataList.size() == 0) ? null : mDataList.get(position);
    }

    @Override public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setDataList(@NonNull List<ShareItemInfo> list) {
        // A null list is ignored, so the previous list stays shown. The list is stored as passed,
        // not copied.
        if (list == null) return;
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        try {
            ShareItemInfo item = getItem(position);
            // The null check covers only the empty-list case from getItem; binding then stops
            // without touching the recycled cell's views.
            if (item == null) return;
            holder.iconView.setImageDrawable(item.getIcon());
            holder.titleView.setText(item.getText());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // The click sends the item bound at this moment, plus the invite message
                    // resource and the resolved invite title, to the share call.
                    ShareManager.shareItem((Activity) mContext, item, null, null, R.string.invite_friend_msg,
                            mContext.getResources().getString(R.string.invite_share_title));
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    @NonNull @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.invite_channel_grid_item, parent, false);
        return new ChannelViewHolder(view);
    }

    /**
     * Looks up the icon and label views once per inflated cell, so binding only sets their
     * content.
     */
    class ChannelViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;

        ChannelViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.invite_app_iv);
            titleView = view.findViewById(R.id.invite_app_tv);
        }
    }
}
