/*
 * Shows a drawer menu in a RecyclerView from a list of integer codes, and reports taps back as
 * those same codes. The host passes the codes through setList and a callback through setListener.
 * onCreateViewHolder inflates each row and keeps the first Context it sees. onBindViewHolder
 * stores the row's code in the row view's tag, and initView reads that tag to pick the text and
 * icon. A click reads the same tag again in initViewEvent. The tag is the only state shared
 * between binding and clicking, so it must be set before initView runs.
 */
package com.fast.vpn.drawer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.vpn.R;
import com.fast.vpn.menu.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ItemViewHolder> {

    private Context mContext;
    private OnItemClickListener mListener;
    private List<Integer> mList = new ArrayList<>();

    /**
     * Maps the code in the row's tag to a label and an icon, and for code 0 also sets a text
     * colour. Codes outside 0 to 6 reach the default branch and change nothing on the row.
     */
    private void initView(ItemViewHolder itemViewHolder) {
        // The unboxing cast throws if the tag is null or not an Integer, which is why
        // onBindViewHolder sets the tag before calling this.
        switch ((Integer) itemViewHolder.itemView.getTag()) {
            case 0:
                itemViewHolder.titleView.setText(mContext.getResources().getText(R.string.drawer_upgrade_to_vip));
                itemViewHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.color_FFBB25));
                itemViewHolder.iconView.setImageResource(R.mipmap.fast_ic_home_vip_icon);
                return;
            case 1:
                itemViewHolder.titleView.setText(mContext.getResources().getText(R.string.drawer_apps_using_vpn));
                itemViewHolder.iconView.setImageResource(R.mipmap.fast_ic_apps_using_vpn);
                return;
            case 2:
                itemViewHolder.titleView.setText(mContext.getResources().getText(R.string.drawer_feedback));
                itemViewHolder.iconView.setImageResource(R.mipmap.fast_ic_feedback);
                return;
            case 3:
                itemViewHolder.titleView.setText(mContext.getResources().getText(R.string.drawer_rate_us));
                itemViewHolder.iconView.setImageResource(R.mipmap.fast_ic_rate);
                return;
            case 4:
                itemViewHolder.titleView.setText(mContext.getResources().getText(R.string.drawer_share));
                itemViewHolder.iconView.setImageResource(R.mipmap.fast_ic_share);
                return;
            case 5:
                itemViewHolder.titleView.setText(mContext.getResources().getText(R.string.drawer_faq));
                itemViewHolder.iconView.setImageResource(R.mipmap.fast_ic_faq);
                return;
            case 6:
                itemViewHolder.titleView.setText(mContext.getResources().getText(R.string.drawer_about));
                itemViewHolder.iconView.setImageResource(R.mipmap.fast_ic_about);
                return;
            default:
                return;
        }
    }

    /**
     * Sends the tapped row's code, not its adapter position, to the callback. If no listener has
     * been set, the tap is ignored.
     */
    private void initViewEvent(ItemViewHolder itemViewHolder) {
        if (this.mListener != null) {
            this.mListener.onItemClick((Integer) itemViewHolder.itemView.getTag());
        }
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    /**
     * Keeps the caller's list by reference and does not call any notify method, so the caller must
     * trigger a redraw itself. Later changes to that list show up in getItemCount and in binding.
     */
    public void setList(List<Integer> list) {
        this.mList = list;
    }

    public void setListener(OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder itemViewHolder, final int i) {
        // For example, with the list [0, 2, 6], position 1 gets tag 2, so the row shows the
        // feedback string and a tap reports 2.
        itemViewHolder.itemView.setTag(this.mList.get(i));
        initView(itemViewHolder);
        // A fresh click listener is attached on every bind and reads the tag only when clicked, so
        // a recycled holder reports the code of its latest bind.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerAdapter.this.initViewEvent(itemViewHolder);
            }
        });
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The Context from the first parent is kept and reused for the resource lookups in
        // initView.
        if (this.mContext == null) {
            this.mContext = viewGroup.getContext();
        }
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_drawer, viewGroup, false));
    }

    /**
     * Looks up the icon and title views once per inflated row, so binding does not repeat the
     * findViewById calls.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;

        ItemViewHolder(@NonNull View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.iv_drawer_item);
            this.titleView = (TextView) view.findViewById(R.id.tv_drawer_item);
        }
    }
}
