/*
 * Chooses a server from a ServerGroup, applies the per-app proxy settings to it, records the group
 * mode and a connect report, then hands the server to the VPN core. The ad layer's region state is
 * set separately through applyProxyConfig. The consent screen's result comes back to the calling
 * activity's onActivityResult under REQUEST_VPN_CONSENT.
 */
package com.fast.vpn;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;

import com.fast.vpn.common.events.ConnectReporter;
import com.fast.vpn.common.appproxy.ProxyConfigStore;
import com.fast.vpn.common.auth.VipManager;
import com.fast.vpn.common.regions.server.bean.ServerGroup;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.speedtest.PingCache;
import com.github.shadowsocks.database.Profile;
import com.github.shadowsocks.preference.MMKVStore;
import com.telsavio.handler.RegionConfig;

import java.util.List;

/**
 * Starts the VPN core on a server group and hands the connected server to the ad layer.
 */
public class VpnController {
    /**
     * The request code that the activity's onActivityResult sees for the VPN consent screen.
     */
    public static final int REQUEST_VPN_CONSENT = 11;

    /**
     * Starts (or, while running, switches) the VPN on the group's server with the best probe score;
     * the first one (highest weight) when none is scored. A free user gets one of the group's
     * normal servers when it has any. The core stores it for the service and the reports. Without
     * the user's VPN consent, asks for it first; the next tap connects.
     */
    public static void startVpn(Activity activity, ServerGroup group, boolean restart) {
        // A null group, or one with no profiles, returns before anything else, without asking for
        // consent.
        List<Profile> profiles = group == null ? null : group.getAllProfiles();
        if (profiles == null || profiles.isEmpty()) {
            return;
        }
        // VpnService.prepare returns null once the user has granted this app VPN consent.
        Intent consent = VpnService.prepare(activity);
        if (consent != null) {
            activity.startActivityForResult(consent, REQUEST_VPN_CONSENT);
            return;
        }
        if (!VipManager.getInstance().isVip() && !group.getNormalProfiles().isEmpty()) {
            profiles = group.getNormalProfiles();
        }
        // Scores come from PingCache, keyed by formatted address. Because the test is strictly
        // greater-than, ties keep the earlier profile; scores 5, 9, 9 pick the second.
        Profile best = profiles.get(0);
        for (Profile profile : profiles) {
            if (PingCache.get(profile.getFormattedAddress()) > PingCache.get(best.getFormattedAddress())) {
                best = profile;
            }
        }
        // the apps using the VPN: in custom mode the saved list bypasses it, in global mode all use it
        best.setProxyApps(!ProxyConfigStore.isGlobalProxyMode());
        // Bypass is always on, so the list set next is an exclusion list whenever proxy-apps is
        // enabled.
        best.setBypass(true);
        best.setIndividual(ProxyConfigStore.getProxyAppsString(activity));
        // The mode name is stored before both the connect report and the service start.
        MMKVStore.INSTANCE.setSelectServerType(group.getModeName());
        ConnectReporter.startConnect(activity.getApplicationContext(), best.getIsoCode(), best.getGroupId(),
                group.getModeName(), group.isVipGroup());
        Core.INSTANCE.startService(activity, best);
    }

    /** The connected server's country for the ad layer's region rules. */
    public static void applyProxyConfig(String host, int port, String region) {
        RegionConfig.setRegionCode(region);
        RegionConfig.setConnected(true);
    }
}
