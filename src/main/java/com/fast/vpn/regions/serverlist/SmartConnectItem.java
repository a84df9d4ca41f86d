/*
 * Shows a single row that selects the fastest servers from every group at once. A tap merges the
 * top servers of all groups into one mode 2 group and passes it to the ServerSelectListener. The
 * row is marked selected whenever the current selection has mode 2.
 */
package com.fast.vpn.regions.serverlist;

import android.view.View;

import androidx.annotation.NonNull;

import com.fast.vpn.R;
import com.fast.vpn.base.app.BaseApplication;
import com.fast.vpn.common.auth.VipManager;
import com.fast.vpn.common.regions.server.bean.ServerGroup;
import com.fast.vpn.databinding.LayoutServerListSmartConnectItemBinding;
import com.fast.vpn.regions.RegionHelper;
import com.fast.vpn.regions.ServerSelectListener;
import com.github.shadowsocks.database.Profile;
import com.xwray.groupie.viewbinding.BindableItem;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * List row for connecting to the fastest servers across all groups (mode 2).
 */
public class SmartConnectItem extends BindableItem<LayoutServerListSmartConnectItemBinding> {
    /**
     * Stored as given, so the groups are read when the row is tapped, not when it is created.
     */
    @NonNull
    private ArrayList<ServerGroup> serverGroups;
    @NonNull
    private ServerSelectListener listener;

    public SmartConnectItem(@NonNull ArrayList<ServerGroup> serverGroups, @NonNull ServerSelectListener listener) {
        this.serverGroups = serverGroups;
        this.listener = listener;
    }

    @Override
    public int getLayout() {
        //布局文件
        return R.layout.layout_server_list_smart_connect_item;
    }

    private boolean isSelected() {
        // Any mode 2 selection marks this row, whichever servers it contains.
        ServerGroup serverGroup = RegionHelper.getSelectedGroup();
        //2 为最快服务器分组
        return serverGroup.mode == ServerGroup.GroupMode.ALL_SMART;
    }

    @NonNull
    @Override
    protected LayoutServerListSmartConnectItemBinding initializeViewBinding(@NonNull View view) {
        //通过视图绑定给ViewBinding赋值
        return LayoutServerListSmartConnectItemBinding.bind(view);
    }

    /**
     * 获取最快速匹配的服务器
     */
    @NotNull
    public static ServerGroup createFastestGroup(ArrayList<ServerGroup> serverGroups) {
        ServerGroup fastestGroup = new ServerGroup();
        // isoCode and groupId are fixed constants, so every group built here carries the same
        // identifiers.
        fastestGroup.isoCode = "AUTO";
        fastestGroup.groupId = "auto";
        fastestGroup.desc = BaseApplication.Companion.getInstance().getString(R.string.regions_smart_connect_fastest_server_str);
        fastestGroup.mode = ServerGroup.GroupMode.ALL_SMART;//fastest
        ArrayList<Profile> greatProfiles = new ArrayList<>();
        // Combines each group's top servers (VIP ones for a VIP user) in list order. It can be empty when no group has
        // any, and duplicates across groups are kept.
        for (ServerGroup serverGroup : serverGroups) {
            greatProfiles.addAll(serverGroup.getNormalTopServers());
            // VIP status is checked inside the loop, and a non-VIP user gets only the normal top
            // servers of each group.
            if (VipManager.getInstance().isVip()) {
                greatProfiles.addAll(serverGroup.getVipTopServers());
            }
        }
        fastestGroup.servers = greatProfiles;
        return fastestGroup;
    }


    private void onSmartItemClicked(View view) {
        // A fresh group is built on every tap from the current contents of serverGroups.
        listener.onClick(createFastestGroup(serverGroups));
    }

    @Override
    public void bind(
            @NonNull LayoutServerListSmartConnectItemBinding viewBinding,
            int position) {
        //初始化UI内容
        viewBinding.serverSmartContainer.setOnClickListener(v -> onSmartItemClicked(v));
        // bind sets only the click handler and the selection icon.
        viewBinding.serverItemStatusView.setImageResource(isSelected() ? R.mipmap.fast_ic_server_selected : R.mipmap.fast_ic_server_unselected);
    }
}
