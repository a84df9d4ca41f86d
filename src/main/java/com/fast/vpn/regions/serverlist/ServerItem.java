/*
 * Shows one server row inside a country group and turns a tap into a single-server selection. bind
 * styles the row by its place in the group, its VIP status and the current selection. It then
 * fills the signal icon from PingCache, from ConnectionChecker, or from a background connection
 * test whose result arrives through a TaskCallback. The signal view's tag holds the position it
 * was bound for, and updateSignalIcon checks it so that a late result is dropped for a view
 * recycled to another row. isPinging stops one item from starting a second test while its first is
 * still running.
 */
package com.fast.vpn.regions.serverlist;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.fast.vpn.R;
import com.fast.vpn.base.app.BaseApplication;
import com.fast.vpn.common.connect.ConnectionChecker;
import com.fast.vpn.common.regions.server.bean.ServerGroup;
import com.fast.vpn.databinding.LayoutServerListItemBinding;
import com.fast.vpn.regions.RegionHelper;
import com.fast.vpn.regions.ServerSelectListener;
import com.github.shadowsocks.speedtest.PingCache;
import com.github.shadowsocks.speedtest.ConnectionTester;
import com.github.shadowsocks.database.Profile;
import com.xwray.groupie.viewbinding.BindableItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import task.executor.callback.TaskCallback;

/**
 * 服务器列表的子项
 * <p>
 * 注：继承自 com.xwray.groupie.viewbinding.BindableItem
 * </p>
 */
public class ServerItem extends BindableItem<LayoutServerListItemBinding> {
    /**
     * Upper bound in milliseconds of the best signal level. It is also the threshold above which
     * the value from PingCache.get is shown directly.
     */
    private static final int GOOD_PING_MS = 500;

    /**
     * The parent group, used for the flag and for the isoCode, groupId and description of the
     * group built on a tap.
     */
    private ServerGroup serverGroup;
    private Profile server;
    private ServerSelectListener listener;
    /**
     * True for the last row of a group, which gets the bottom background and a visible divider.
     */
    private boolean isBottom;
    /**
     * Set before a test is submitted and cleared in both callbacks.
     */
    private boolean isPinging = false;

    public ServerItem(
            @NonNull ServerGroup serverGroup,
            Profile server,
            boolean isBottom,
            @NonNull ServerSelectListener listener) {
        this.serverGroup = serverGroup;
        this.server = server;
        this.listener = listener;
        this.isBottom = isBottom;
    }

    /**
     * Only a normal (mode 0) selection holding exactly one profile equal to this server
     * highlights the row.
     */
    private boolean isSelected() {
        ServerGroup serverGroup = RegionHelper.getSelectedGroup();
        //只有 normal 的子节点才有高亮状态
        if (serverGroup.mode != ServerGroup.GroupMode.SINGLE_SERVER) {
            return false;
        }
        // Exactly one profile is required, so a mode 0 group holding several servers highlights
        // none of them; the match relies on Profile.equals.
        return serverGroup.servers != null && serverGroup.servers.size() == 1 && serverGroup.servers.get(0).equals(server);
    }

    private void onItemClicked(View view) {
        ServerGroup curServerGroup = new ServerGroup();
        curServerGroup.isoCode = serverGroup.isoCode;
        curServerGroup.groupId = serverGroup.groupId;
        // A server named "Tokyo 1" in the group "Japan" gives the description "Japan - Tokyo 1".
        curServerGroup.desc = serverGroup.desc + " - " + server.getName();
        //normal
        curServerGroup.mode = ServerGroup.GroupMode.SINGLE_SERVER;
        ArrayList<Profile> groupServers = new ArrayList<>();
        groupServers.add(server);
        curServerGroup.servers = groupServers;
        //回调
        listener.onClick(curServerGroup);
    }

    @Override
    public void bind(@NonNull LayoutServerListItemBinding viewBinding, int position) {
        //初始化UI内容

        if (isBottom) {
            viewBinding.serverItemContainer.setBackgroundResource(R.drawable.bg_region_bottom_item);
            viewBinding.serverItemDivider.setVisibility(View.VISIBLE);
        } else {
            viewBinding.serverItemContainer.setBackgroundResource(R.drawable.bg_region_item);
            viewBinding.serverItemDivider.setVisibility(View.GONE);
        }

        // VIP servers show the VIP icon and label in place of the country flag.
        if (server.isVip()) {
            viewBinding.serverItemFlag.setImageResource(R.mipmap.fast_ic_home_vip_icon);
            viewBinding.serverVipAdLabel.setVisibility(View.VISIBLE);
        } else {
            RegionHelper.loadFlag(viewBinding.serverItemFlag, serverGroup.isoCode);
            viewBinding.serverVipAdLabel.setVisibility(View.GONE);
        }

        // Selection wins over the lock, so a selected VIP server shows the selected icon while
        // other VIP servers show the lock.
        viewBinding.serverItemStatusView.setImageResource(isSelected() ? R.mipmap.fast_ic_server_selected : (
                server.isVip() ? R.mipmap.fast_ic_server_lock : R.mipmap.fast_ic_server_unselected
        ));
        viewBinding.serverItemCountryName.setText(server.getName());
        viewBinding.serverItemContainer.setOnClickListener(v -> onItemClicked(v));

        // The icon is cleared and the view is tagged with this position before any branch runs, so
        // updateSignalIcon can tell whether the view still belongs to this row.
        viewBinding.serverItemSignalView.setImageResource(0);
        viewBinding.serverItemSignalView.setTag(position);

        String formattedAddress = server.getFormattedAddress();
        long pingCached = PingCache.get(formattedAddress);
        // Only cached values above 500 ms are used. A cached 800 shows signal level 2 at once,
        // while a cached 300 falls through to the checks below.
        if (pingCached > GOOD_PING_MS) {//使用缓存的延迟
            updateSignalIcon(viewBinding.serverItemSignalView, position, pingCached);
        } else if (ConnectionChecker.canConnect()) {
            // A ping of 0 maps to the first signal level in updateSignalIcon.
            updateSignalIcon(viewBinding.serverItemSignalView, position, 0);
        } else {//获取Ping值
            if (isPinging) {
                // A test is already running for this item, so the icon stays blank until that
                // test's callback updates it.
                return;
            }
            isPinging = true;
            com.github.shadowsocks.BackgroundExecutor.getInstance().submitForMain(new Callable<Long>() {
                @Override
                public Long call() throws Exception {
                    return ConnectionTester.testMultipleConnections(
                            BaseApplication.Companion.getInstance(),
                            server
                    );
                }
            }, new TaskCallback<Long>() {
                @Override
                public void onSuccess(Long ping) {
                    isPinging = false;
                    // viewBinding and position come from the bind that started the test, and the
                    // tag check in updateSignalIcon drops the result if the view has since been
                    // rebound elsewhere.
                    updateSignalIcon(viewBinding.serverItemSignalView, position, ping);
                    // Only successful results are passed to PingCache.put. Errors fall back to
                    // showing 0 without storing anything.
                    PingCache.put(formattedAddress, ping);
                }

                @Override
                public void onError(Throwable t) {
                    isPinging = false;
                    updateSignalIcon(viewBinding.serverItemSignalView, position, 0);
                }
            });
        }
    }

    @Override
    public int getLayout() {
        //布局文件
        return R.layout.layout_server_list_item;
    }

    @NonNull
    @Override
    protected LayoutServerListItemBinding initializeViewBinding(@NonNull View view) {
        //通过视图绑定给ViewBinding赋值
        return LayoutServerListItemBinding.bind(view);
    }

    /**
     * Sorts the ping into five icons: 0 to 500 ms gives level 1, up to 1000 gives level 2, up to
     * 2000 gives level 3, up to 3500 gives level 4, and anything above 3500 or below 0 gives level
     * 5. For example, 1500 gives level 3 and -1 gives level 5.
     */
    public void updateSignalIcon(@NonNull ImageView serverItemSignalView, int position, long ping) {
        // 视图已被复用到其他位置时不再更新
        if ((int) serverItemSignalView.getTag() != position) {
            return;
        }
        if (ping >= 0 && ping <= GOOD_PING_MS) {
            serverItemSignalView.setImageResource(R.drawable.ic_signal_1);
        } else if (ping > GOOD_PING_MS && ping <= 1000) {
            serverItemSignalView.setImageResource(R.drawable.ic_signal_2);
        } else if (ping > 1000 && ping <= 2000) {
            serverItemSignalView.setImageResource(R.drawable.ic_signal_3);
        } else if (ping > 2000 && ping <= 3500) {
            serverItemSignalView.setImageResource(R.drawable.ic_signal_4);
        } else {
            serverItemSignalView.setImageResource(R.drawable.ic_signal_5);
        }
    }
}
