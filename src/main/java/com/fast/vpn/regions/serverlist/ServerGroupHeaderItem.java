/*
 * Shows one collapsible country header in a Groupie list, with a flag, a name, a selection mark
 * and an expand arrow. Tapping the arrow toggles the ExpandableGroup the header belongs to and
 * restyles the header to match. Tapping the header body builds a smart-connect group from this
 * country's servers and passes it to the ServerSelectListener. Whether the header is marked
 * selected is read from RegionHelper.getSelectedGroup on every bind. setExpandableGroup must run
 * before bind or any arrow tap, because both read toggleListener.
 */
package com.fast.vpn.regions.serverlist;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.fast.vpn.R;
import com.fast.vpn.base.app.BaseApplication;
import com.fast.vpn.common.regions.server.bean.ServerGroup;
import com.fast.vpn.databinding.LayoutServerListHeaderBinding;
import com.fast.vpn.regions.RegionHelper;
import com.fast.vpn.regions.ServerSelectListener;
import com.github.shadowsocks.database.Profile;
import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.ExpandableItem;
import com.xwray.groupie.viewbinding.BindableItem;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 国家列表的Header项
 * <p>
 * 注：继承自 com.xwray.groupie.viewbinding.BindableItem
 * </p>
 */
public class ServerGroupHeaderItem extends BindableItem<LayoutServerListHeaderBinding> implements ExpandableItem {
    /**
     * Kept as a copy made by copyGroup, with mode forced to 1, so the caller's group object
     * is never modified by this item.
     */
    @NonNull
    private ServerGroup serverGroup;
    @NonNull
    private ServerSelectListener listener;
    /**
     * The group whose expanded state this header shows and toggles; it stays null until
     * setExpandableGroup is called.
     */
    private ExpandableGroup toggleListener;

    public ServerGroupHeaderItem(@NonNull ServerGroup serverGroup, @NonNull ServerSelectListener listener) {
        this.serverGroup = copyGroup(serverGroup);
        this.listener = listener;
    }

    /**
     * The header is highlighted only when the selected group is a per-country smart connect
     * (mode 1) with the same groupId. Picking a single server (type 0) or the fastest
     * group (type 2) leaves every header unselected.
     */
    private boolean isSelected() {
        // This local shadows the field, so the groupId comparison below needs this.serverGroup to
        // reach the item's own group.
        ServerGroup serverGroup = RegionHelper.getSelectedGroup();
        if (serverGroup.mode != ServerGroup.GroupMode.GROUP_SMART) {
            return false;
        }
        // TextUtils.equals also returns true when both groupIds are null.
        if (TextUtils.equals(serverGroup.groupId, this.serverGroup.groupId)) {
            return true;
        }
        return false;
    }

    @NotNull
    private static ServerGroup copyGroup(ServerGroup serverGroup) {
        ServerGroup matchServerGroup = new ServerGroup();
        matchServerGroup.isoCode = serverGroup.isoCode;
        matchServerGroup.groupId = serverGroup.groupId;
        matchServerGroup.desc = serverGroup.desc;
        matchServerGroup.mode = ServerGroup.GroupMode.GROUP_SMART;
        // The servers list reference is shared with the source group rather than copied, so later
        // changes to that list show up here.
        matchServerGroup.servers = serverGroup.servers;
        return matchServerGroup;
    }

    /**
     * 创建 Smart Connect 分组
     *
     * @param onlyVip     只过滤VIP节点
     */
    @NotNull
    public static ServerGroup createSmartConnectGroup(ServerGroup serverGroup, boolean onlyVip) {
        ServerGroup matchServerGroup = new ServerGroup();
        matchServerGroup.isoCode = serverGroup.isoCode;
        matchServerGroup.groupId = serverGroup.groupId;
        // For a group described as "Japan", the result reads "Japan - " followed by the localized
        // smart-connect string.
        matchServerGroup.desc = serverGroup.desc + " - " +
                BaseApplication.Companion.getInstance().getString(R.string.regions_group_smart_connect_str);
        matchServerGroup.mode = ServerGroup.GroupMode.GROUP_SMART;//smart connect
        ArrayList<Profile> profiles;
        if (onlyVip) {
            profiles = serverGroup.getVipProfiles();
        } else {
            profiles = serverGroup.getAllProfiles();
        }
        matchServerGroup.servers = profiles;
        // If onlyVip is true and the group has no VIP profiles, the list would be empty, so all
        // profiles are used instead.
        if (matchServerGroup.servers.size() == 0) {
            matchServerGroup.servers = serverGroup.getAllProfiles();
        }
        return matchServerGroup;
    }

    private void onExpandClicked(LayoutServerListHeaderBinding headerBinding, View view) {
        // The toggle runs first so that the styling below reads the new expanded state.
        toggleListener.onToggleExpanded();

        // The arrow is turned to 0 degrees when expanded and to -90 when collapsed, and the
        // divider shows only while collapsed.
        headerBinding.serverHeaderExpandBtn.setRotation(toggleListener.isExpanded() ? 0 : -90);
        headerBinding.serverHeaderDivider.setVisibility(toggleListener.isExpanded() ? View.GONE : View.VISIBLE);

        if (toggleListener.isExpanded()) {//展开
            headerBinding.serverHeaderContainer.setBackgroundResource(R.drawable.bg_region_top_item);
        } else {//折叠
            headerBinding.serverHeaderContainer.setBackgroundResource(R.drawable.bg_proxy_mode);
        }
    }

    private void onHeaderClicked(View view) {
        //点击标题，智能连接最快速
        ServerGroup fastestGroup = createSmartConnectGroup(serverGroup, serverGroup.shouldFilterVip());
        listener.onClick(fastestGroup);
    }

    @Override
    public void setExpandableGroup(@NonNull ExpandableGroup onToggleListener) {
        toggleListener = onToggleListener;
    }

    @Override
    public void bind(
            @NonNull LayoutServerListHeaderBinding viewBinding,
            int position) {
        //初始化UI内容
        viewBinding.serverHeaderExpandBtn.setOnClickListener(v -> onExpandClicked(viewBinding, v));
        viewBinding.serverHeaderContainer.setOnClickListener(v -> onHeaderClicked(v));

        // Repeats the styling of onExpandClicked so that a recycled view shows this group's
        // current expanded state, not the state of the group it was last bound to.
        viewBinding.serverHeaderExpandBtn.setRotation(toggleListener.isExpanded() ? 0 : -90);
        viewBinding.serverHeaderDivider.setVisibility(toggleListener.isExpanded() ? View.GONE : View.VISIBLE);

        if (toggleListener.isExpanded()) {//展开
            viewBinding.serverHeaderContainer.setBackgroundResource(R.drawable.bg_region_top_item);
        } else {//折叠
            viewBinding.serverHeaderContainer.setBackgroundResource(R.drawable.bg_proxy_mode);
        }

        RegionHelper.loadFlag(viewBinding.serverHeaderFlag, serverGroup.isoCode);
        viewBinding.serverHeaderCountryName.setText(serverGroup.desc);
        // Recomputed on each bind, so the mark follows a selection change only after the list
        // rebinds this item.
        viewBinding.serverItemStatusView.setImageResource(isSelected() ? R.mipmap.fast_ic_server_selected : R.mipmap.fast_ic_server_unselected);

    }

    @Override
    public int getLayout() {
        return R.layout.layout_server_list_header;
    }

    @NonNull
    @Override
    protected LayoutServerListHeaderBinding initializeViewBinding(@NonNull View view) {
        //通过视图绑定给ViewBinding赋值
        return LayoutServerListHeaderBinding.bind(view);
    }
}
