/*
 * Shows one flat list of apps as toggleable grid cells and writes every change straight to
 * ProxyConfigStore. notifyListWithData puts the off list before the on list. A tap or select-all
 * updates the selected flags and rebuilds the whole set of unselected package names in
 * saveProxyToLocal. That method stores the set, recomputes the shared diffAppCount, and then
 * rebinds all cells and calls the registered ProxyChangeListener.
 */
package com.fast.vpn.common.appproxy;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.vpn.common.R;
import com.fast.vpn.common.bean.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProxyItemAdapter extends RecyclerView.Adapter<ProxyItemAdapter.ItemViewHolder> {
    private Context mContext;
    /**
     * Never reassigned, so it also serves as the lock in saveProxyToLocal.
     */
    private List<AppInfo> mDataList = new ArrayList<AppInfo>();
    private ProxyChangeListener mOnProxyChangeListener;

    ProxyItemAdapter(Context context) {
        this.mContext = context;
    }

    private AppInfo getItem(int position) {
        if (null == mDataList || mDataList.size() == 0) {
            return null;
        } else {
            return mDataList.get(position);
        }

    }

    /**
     * A null argument just persists the current flags; otherwise every entry whose index equals
     * the argument's index takes its selected value. Example: 40 installed apps with 3 unselected
     * entries gives diffAppCount 37. Entries with an empty package name are never saved, so they
     * do not reduce the count.
     */
    private void saveProxyToLocal(AppInfo appInfo) {
        synchronized (mDataList) {
            List<String> packages = new ArrayList<>();
            for(AppInfo app : mDataList){
                if(appInfo != null && appInfo.index == app.index){
                    app.selected = appInfo.selected;
                }
                if(!app.selected && !TextUtils.isEmpty(app.packageName)){
                    packages.add(app.packageName);
                }
            }

            ProxyConfigStore.diffAppCount = ProxyConfigStore.installedAppCount - packages.size();

            ProxyConfigStore.saveProxyApps(packages);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0: mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * Both lists must be non-null because addAll is called on each; offList items come first in
     * the grid.
     */
    public void notifyListWithData(List<AppInfo> onList,List<AppInfo> offList) {
        mDataList.clear();
        mDataList.addAll(offList);
        mDataList.addAll(onList);
        this.notifyDataSetChanged();
    }

    public void setOnProxyChangeListener(ProxyChangeListener onProxyChangeListener) {
        this.mOnProxyChangeListener = onProxyChangeListener;
    }

    /**
     * Sets the flag on every item, persists the whole list, then redraws and notifies the
     * listener, the same order as a single tap.
     */
    public void switchAllAppProxySelectStatus(boolean status) {
        Iterator<AppInfo> iterator = this.mDataList.iterator();
        while(iterator.hasNext()){
            iterator.next().selected = status;
        }
        saveProxyToLocal(null);
        this.notifyDataSetChanged();
        if(mOnProxyChangeListener != null){
            mOnProxyChangeListener.onProxyChange();
        }
    }

    /**
     * Selected cells get the selected background, a green dot and white text; unselected ones get
     * the gray dot and gray text.
     */
    private void switchItemState(final ItemViewHolder itemViewHolder, Boolean isOpenApplicationProxy) {
        if (isOpenApplicationProxy) {
            itemViewHolder.itemView.setBackgroundResource(R.drawable.bg_proxy_app_item_selected);
            itemViewHolder.switchDot.setBackgroundResource(R.drawable.bg_green_dot);
            itemViewHolder.nameView.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            itemViewHolder.itemView.setBackgroundResource(R.drawable.bg_proxy_app_item_unselected);
            itemViewHolder.switchDot.setBackgroundResource(R.drawable.bg_gray_dot);
            itemViewHolder.nameView.setTextColor(mContext.getResources().getColor(R.color.color_8B8B8B));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder itemViewHolder, int i) {
        try {
            final AppInfo appInfo = getItem(i);
            if (null == appInfo) {
                return;
            }
            itemViewHolder.iconView.setImageDrawable(appInfo.icon);
            itemViewHolder.nameView.setText(appInfo.appName);

            switchItemState(itemViewHolder, appInfo.selected);

            // The listener is replaced on every bind, so a recycled view always toggles the
            // AppInfo bound last; the flag is flipped before saving so the saved set includes this
            // change.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    appInfo.selected = !appInfo.selected;
                    saveProxyToLocal(appInfo);
                    ProxyItemAdapter.this.notifyDataSetChanged();
                    if(mOnProxyChangeListener != null){
                        mOnProxyChangeListener.onProxyChange();
                    }
                }
            });
            itemViewHolder.itemView.setTag(appInfo);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ProxyItemAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.proxy_app_item, viewGroup, false);
        ItemViewHolder viewHolder = new ItemViewHolder(itemView);
        return viewHolder;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private View switchDot;

        ItemViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.app_proxy_app_icon_iv);
            nameView = (TextView) itemView.findViewById(R.id.app_proxy_app_name_tv);
            switchDot = itemView.findViewById(R.id.app_proxy_switch_dot);
        }
    }
}
