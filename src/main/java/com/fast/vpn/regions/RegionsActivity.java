/*
 * Lists the server groups with a Groupie adapter, rebuilt from RegionHelper on create, after a
 * pull-to-refresh and after the repair button. Taps arrive through onClick. A free group, or any
 * group for a VIP user, is saved and returned at once. A VIP group picked by a free user is held
 * in vipPick while the pre-connect dialog runs. The outcome comes back through the TimeUtils flags
 * read in onResume, so the VIP path depends on the ad step setting pendingReconnect and
 * vipConfirmed before this activity resumes.
 */
package com.fast.vpn.regions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fast.vpn.R;
import com.fast.vpn.TimeUtils;
import com.fast.vpn.base.app.ToastHelper;
import com.fast.vpn.common.auth.VipManager;
import com.fast.vpn.common.cloud.CloudConfigStore;
import com.fast.vpn.common.regions.server.bean.ServerGroup;
import com.fast.vpn.common.ui.CommonActivity;
import com.fast.vpn.databinding.ActivityRegionsBinding;
import com.fast.vpn.dialog.PreConnectVipServerDialogFragment;
import com.fast.vpn.regions.newlocation.RequestNewLocationDialog;
import com.fast.vpn.regions.serverlist.ServerGroupHeaderItem;
import com.fast.vpn.regions.serverlist.ServerItem;
import com.fast.vpn.regions.serverlist.SmartConnectItem;
import com.github.shadowsocks.database.Profile;
import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.GroupAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The server list: the fastest-server row, then one header per country that expands to its
 * servers. A pick is saved and handed back to HomeActivity (request and result code 10); a free
 * user's VIP pick only after the VIP step (the pre-connect dialog and its rewarded ad).
 */
public class RegionsActivity extends CommonActivity implements ServerSelectListener {
    public static final int REQUEST_CODE = 10;
    public static final int RESULT_CODE = 10;

    private ActivityRegionsBinding binding;
    /**
     * One adapter for the activity's whole life; showServers clears and refills it rather than
     * replacing it.
     */
    private final GroupAdapter adapter = new GroupAdapter();
    private PreConnectVipServerDialogFragment vipDialog;
    /**
     * Kept across the ad so onResume knows which group to return; null means no VIP step was
     * started here.
     */
    private ServerGroup vipPick;

    public static void startRegionActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, RegionsActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.regionServerList.setLayoutManager(new LinearLayoutManager(this));
        binding.regionServerList.setAdapter(adapter);
        binding.ivToolbarBack.setOnClickListener(v -> finish());
        // The result callback switches to the UI thread before it stops the spinner and rebuilds
        // the list.
        binding.regionsRefresh.setOnRefreshListener(() -> CloudConfigStore.refreshServers(
                getApplicationContext(), true, response -> runOnUiThread(() -> {
                    binding.regionsRefresh.setRefreshing(false);
                    showServers();
                })));
        binding.regionsRepairBtn.setOnClickListener(v -> {
            // showServers runs as soon as testConnections returns; no callback is awaited.
            CloudConfigStore.testConnections(getApplicationContext());
            showServers();
        });
        binding.regionsRequestNewLocationBtn.setOnClickListener(
                v -> RequestNewLocationDialog.showDialog(getSupportFragmentManager()));
        showServers();
    }

    private void showServers() {
        ArrayList<ServerGroup> groups = RegionHelper.getServerGroups();
        adapter.clear();
        // The smart-connect row comes first and receives the whole list, so it is shown even when
        // there are no groups.
        adapter.add(new SmartConnectItem(groups, this));
        for (ServerGroup group : groups) {
            ExpandableGroup expandable = new ExpandableGroup(new ServerGroupHeaderItem(group, this));
            List<Profile> profiles = group.getAllProfiles();
            for (int i = 0; i < profiles.size(); i++) {
                // The third argument marks the last server of each group: with 3 profiles, only i
                // == 2 passes true.
                expandable.add(new ServerItem(group, profiles.get(i), i == profiles.size() - 1, this));
            }
            adapter.add(expandable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the VIP step's rewarded ad, as on home: a watched ad hands the VIP pick back.
        if (vipPick != null && TimeUtils.pendingReconnect) {
            TimeUtils.pendingReconnect = false;
            if (TimeUtils.vipConfirmed) {
                // vipDialog was set together with vipPick in onClick, so it is set here.
                vipDialog.dismiss();
                returnPick(vipPick);
            } else {
                // vipPick stays set after this toast, so a later resume with both flags set still
                // returns it.
                ToastHelper.show(R.string.toast_video_ads_watch_whole);
            }
        }
    }

    @Override
    public void onClick(ServerGroup serverGroup) {
        if (serverGroup.isVipGroup() && !VipManager.getInstance().isVip()) {
            vipPick = serverGroup;
            // Reset before the dialog opens so a confirmation left over from an earlier VIP step
            // can't pass this one.
            TimeUtils.vipConfirmed = false;
            vipDialog = PreConnectVipServerDialogFragment.show(getSupportFragmentManager());
            return;
        }
        returnPick(serverGroup);
    }

    private void returnPick(ServerGroup serverGroup) {
        RegionHelper.saveCurrentGroup(serverGroup);
        Bundle bundle = new Bundle();
        // The group is both saved and parcelled, under "current_server_bundle" inside the
        // "current_server" extra; the caller reads it by those two keys.
        bundle.putParcelable("current_server_bundle", serverGroup);
        setResult(RESULT_CODE, new Intent().putExtra("current_server", bundle));
        finish();
    }
}
