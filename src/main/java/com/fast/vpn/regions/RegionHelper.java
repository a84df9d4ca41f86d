/*
 * Stores the selected group as Gson JSON under one preference key and reads it back. When nothing
 * is stored, or the JSON won't parse, it falls back to SmartConnectItem's fastest group built from
 * the current server list. The server list comes from CloudConfigStore, and an empty list replaces
 * a missing response.
 */
package com.fast.vpn.regions;

import android.widget.ImageView;

import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.common.cloud.CloudConfigStore;
import com.fast.vpn.common.regions.server.bean.ServerGroup;
import com.fast.vpn.common.regions.server.bean.ServerResponse;
import com.fast.vpn.common.tool.ServerViewBinder;
import com.fast.vpn.regions.serverlist.SmartConnectItem;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The server group the user selected, kept in preferences; until one is saved, the fastest group
 * of the server list.
 */
public class RegionHelper {
    private static final String KEY_CURRENT_GROUP = "sp_key_current_server_group";

    public static ServerGroup getCurrentGroup() {
        ServerGroup group = null;
        String json = PrefsStore.getString(KEY_CURRENT_GROUP, "");
        if (!json.isEmpty()) {
            try {
                // A parse failure is only printed. group stays null so the fallback below applies,
                // and the unreadable JSON stays stored.
                group = new Gson().fromJson(json, ServerGroup.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (group == null) {
            // The fallback is not saved, so it is rebuilt on every call until saveCurrentGroup
            // runs.
            group = SmartConnectItem.createFastestGroup(getServerGroups());
        }
        return group;
    }

    /** The same store as getCurrentGroup. */
    public static ServerGroup getSelectedGroup() {
        return getCurrentGroup();
    }

    public static void saveCurrentGroup(ServerGroup group) {
        PrefsStore.putString(KEY_CURRENT_GROUP, new Gson().toJson(group));
    }

    /** The server list's groups; empty when there is no list. */
    public static ArrayList<ServerGroup> getServerGroups() {
        ServerResponse response = CloudConfigStore.getServerResponse();
        // When a list exists, the response's own list is returned, not a copy.
        return response == null || response.serverGroups == null ? new ArrayList<>() : response.serverGroups;
    }

    public static void loadFlag(ImageView imageView, String isoCode) {
        ServerViewBinder.setFlagImage(imageView, isoCode);
    }
}
