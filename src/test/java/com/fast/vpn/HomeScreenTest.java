/*
 * Drives home against one VpnServerStandIn. Before home starts, setup puts a group for that server
 * first in the region list, saves a matching group as current, and caches a ping for the server's
 * address, so home opens showing that group. The helpers read home's views and tap with an idle;
 * shows waits one second per try for a view's text to match a string. tearDown stops the VPN
 * service and idles before closing the driver and server.
 */
package com.fast.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.vpn.common.regions.server.bean.ServerGroup;
import com.fast.vpn.dialog.DisconnectDialogFragment;
import com.fast.vpn.regions.RegionHelper;
import com.fast.vpn.regions.RegionsActivity;
import com.fast.vpn.vpn.SummaryActivity;
import com.github.shadowsocks.Core;
import com.github.shadowsocks.speedtest.PingCache;
import com.github.shadowsocks.bg.BaseService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.VpnServerStandIn;

/** The home screen as a user drives it: connect, disconnect, fix, regions. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private AppDriver device;
    private VpnServerStandIn server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        device = new AppDriver();
        // The same password is passed to the server and to both groups built below.
        server = new VpnServerStandIn("pass-1234");
        // Index 0 puts this group at the head of the list; the region screen's row positions
        // depend on that.
        RegionHelper.getServerGroups().add(0, AppDriver.group("us_1", server, "pass-1234", false));
        ServerGroup group = AppDriver.group("us_1", server, "pass-1234", false);
        group.getAllProfiles(); // a region pick stamps its country on the server it saves
        RegionHelper.saveCurrentGroup(group);
        // Caches a ping of 3000 under the host:port key, which feeds the ic_signal_4 bars checked
        // in homeShowsTheSelectedGroup.
        PingCache.put(server.getHost() + ":" + server.getPort(), 3000);
        home = (HomeActivity) device.start(new Intent(device.app, HomeActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        // The service is stopped and the looper idled so its shutdown runs before the driver
        // closes.
        Core.INSTANCE.stopService();
        device.idle(0);
        device.close();
        server.close();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        home.findViewById(id).performClick();
        device.idle(0);
    }

    /**
     * Retries under device.until, idling one second per try, until the view's text equals the
     * string resource.
     */
    private boolean shows(int id, int stringRes) throws InterruptedException {
        return device.until(() -> {
            device.idle(1000);
            return text(id).equals(home.getString(stringRes));
        });
    }

    /**
     * The button must read connecting right after the tap; the status must then reach the
     * disconnect label and the button a two-digit hh:mm:ss countdown, for example 00:59:58.
     */
    private void connect() throws InterruptedException {
        tap(R.id.tv_main_connect_btn);
        assertEquals(home.getString(R.string.vpn_state_msg_connecting), text(R.id.tv_main_connect_btn));
        // Connected: the status reads Disconnect and the button counts the VPN time down (A11).
        assertTrue(shows(R.id.tv_connect_status, R.string.dialog_disconnect_btn));
        assertTrue(text(R.id.tv_main_connect_btn).matches("\\d\\d:\\d\\d:\\d\\d"));
    }

    // A2: the selected group's name (a single-server pick, kept on the next start), VIP mark and signal bars
    // from its probe score.
    @Test
    public void homeShowsTheSelectedGroup() {
        assertEquals("United States - us_1 1", text(R.id.tv_main_current_regions_name));
        assertEquals(View.GONE, home.findViewById(R.id.iv_main_current_regions_vip).getVisibility());
        ImageView signal = home.findViewById(R.id.iv_signal);
        assertEquals(R.drawable.ic_signal_4, shadowOf(signal.getDrawable()).getCreatedFromResId());
        assertEquals(home.getString(R.string.vpn_state_msg_idle), text(R.id.tv_main_connect_btn));
    }

    // A6: the region screen lists the fastest row and country headers; a header expands to its
    // servers, and a picked server goes back to home, which connects to it.
    @Test
    public void regionScreenPickConnects() throws Exception {
        tap(R.id.tv_main_select_source);
        RegionsActivity regions = (RegionsActivity) device.next(RegionsActivity.class.getName());
        RecyclerView list = regions.findViewById(R.id.region_server_list);
        int rows = list.getAdapter().getItemCount();
        // One more row than there are groups: the fastest row at position 0, then one header per
        // group.
        assertEquals(1 + RegionHelper.getServerGroups().size(), rows);
        // Position 1 is the header of the group put first in setUp; expanding it inserts that
        // group's server rows after it.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.server_header_expand_btn).performClick();
        device.idle(0);
        assertTrue(list.getAdapter().getItemCount() > rows);
        // After the expansion, position 2 is the first server under that header; picking it must
        // finish the region screen with a result.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.server_item_container).performClick();
        assertTrue(regions.isFinishing());
        Intent result = shadowOf(regions).getResultIntent();
        // The screen's result code and intent are handed to home by hand, with request code 10.
        home.onActivityResult(10, shadowOf(regions).getResultCode(), result);
        device.idle(0);
        ServerGroup picked = RegionHelper.getCurrentGroup();
        // The pick must be saved as current in mode 0, with its desc shown on home, and the
        // connect must already have begun.
        assertEquals(0, picked.mode);
        assertEquals(picked.desc, text(R.id.tv_main_current_regions_name));
        assertEquals(home.getString(R.string.vpn_state_msg_connecting), text(R.id.tv_main_connect_btn));
    }
}
