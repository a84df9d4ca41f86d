/*
 * Drives home's side drawer with AppDriver: open it from the toolbar, tap a row by adapter
 * position, and follow the screen or dialog it starts. Most tests start home directly, without
 * splash or backend; only the VIP screen test runs the local backend and a full splash. Because
 * frames are paused, each slide is finished by hand through computeScroll. Every test ends by
 * destroying the activities it started.
 */
package com.fast.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.common.appproxy.ProxyAppsActivity;
import com.fast.vpn.common.auth.AuthManager;
import com.fast.vpn.common.auth.VipManager;
import com.fast.vpn.common.config.HomeStorageKeys;
import com.fast.vpn.common.more.AboutActivity;
import com.fast.vpn.common.more.faq.FAQActivity;
import com.fast.vpn.common.more.feedback.FeedbackActivity;
import com.fast.vpn.common.more.share.ShareActivity;
import com.fast.vpn.tool.FiveStarDialogFragment;
import com.fast.vpn.vip.VipPurchaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.LocalServer;

/** The home screen's drawer as a user drives it. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private AppDriver device;
    private HomeActivity home;
    private DrawerLayout drawer;

    @After
    public void tearDown() {
        device.close();
    }

    @Before
    public void setUp() throws Exception {
        device = new AppDriver();
    }

    private void startHome() throws Exception {
        // Home is started without the splash, so no server list has been fetched.
        home = (HomeActivity) device.start(new Intent(device.app, HomeActivity.class));
        drawer = home.findViewById(R.id.dl_drawer_main);
    }

    /** Lets the drawer's slide run: Robolectric draws no frames, and a frame's draw moves it. */
    private void slide() {
        // A second of clock for the slide's timing, then computeScroll moves the drawer to where
        // it should be, and idle(0) runs what its settling posts.
        device.idle(1000);
        drawer.computeScroll();
        device.idle(0);
    }

    /** Opens the drawer and taps its row at position. */
    private void tapItem(int position) {
        home.findViewById(R.id.iv_toolbar_drawer).performClick();
        slide();
        // Checked before tapping, so a drawer that did not open fails here rather than at a
        // missing row.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        RecyclerView list = home.findViewById(R.id.rl_drawer_list);
        // Adapter positions match drawer rows; a row not laid out gives null here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        slide();
    }

    private View rateDialog() {
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(FiveStarDialogFragment.class.getSimpleName());
        // Null once dismissed, which lets tests assert the dialog closed.
        return dialog == null ? null : dialog.requireView();
    }

    // A12: the drawer shows the uid; each item opens its screen, rate us its dialog (the drawer
    // stays open under it), the others close the drawer.
    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        startHome();
        assertEquals("UID: " + AuthManager.getInstance().getUid(),
                ((TextView) home.findViewById(R.id.tv_drawer_uid)).getText().toString());
        // Indexed by drawer position; null at 3 marks the rate row, which opens a dialog instead
        // of a screen.
        Class<?>[] screens = {VipPurchaseActivity.class, ProxyAppsActivity.class, FeedbackActivity.class,
                null, ShareActivity.class, FAQActivity.class, AboutActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapItem(i);
            if (screens[i] == null) {
                assertTrue(drawer.isDrawerOpen(GravityCompat.START));
                // The dialog is closed through its close button before the next row is tapped.
                rateDialog().findViewById(R.id.star_close_btn).performClick();
                device.idle(0);
                assertNull(rateDialog());
            } else {
                assertFalse(drawer.isDrawerOpen(GravityCompat.START));
                // The class name is the failure message; next drops other starts until it finds
                // this one.
                assertNotNull(screens[i].getName(), device.next(screens[i].getName()));
            }
        }
    }

    // A20: four or five stars open the store page of the app, one to three the feedback screen.
    @Test
    public void rateDialogLeadsToStoreOrFeedback() throws Exception {
        startHome();
        tapItem(3);
        rateDialog().findViewById(R.id.four_call_result_imageView).performClick();
        device.idle(500);
        // Read straight from the queue: the store opens through a view intent, checked by its
        // action and data rather than by class.
        Intent store = shadowOf(device.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=free.vpn.hotspot.proxy.fast", store.getDataString());
        assertNull(rateDialog());
        // Rating also stores the rate flag.
        assertTrue(PrefsStore.getBoolean(HomeStorageKeys.SP_RATE, false));
        tapItem(3);
        // Two stars this time lead to feedback instead of the store.
        rateDialog().findViewById(R.id.two_call_result_imageView).performClick();
        device.idle(500);
        assertNotNull(device.next(FeedbackActivity.class.getName()));
    }

    // A26: the drawer's VIP screen shows the state the server gives (unpaid: free, no VIP time)
    // and offers no purchase; its ad row offers the VIP config's time: try, the rewarded video, and
    // the VIP time added shows.
    @Test
    public void vipScreenShowsFreeStateWithoutPurchase() throws Exception {
        // Only this test needs the backend; finally stops it even when a check fails.
        LocalServer server = LocalServer.start(device.app);
        try {
            AuthManager.getInstance().setUser(device.app, null); // a new device: the splash signs it in,
            device.splash(); // then VIP info
            // The local timestamp key is written once VIP info has come back; -1 is the unset
            // default here.
            assertTrue(device.until(() -> PrefsStore.getLong("sp_key_app_local_timestamp", -1L) != -1L));
            home = device.home();
            drawer = home.findViewById(R.id.dl_drawer_main);
            tapItem(0);
            Activity vip = device.next(VipPurchaseActivity.class.getName());
            assertEquals("Free", ((TextView) vip.findViewById(R.id.tv_vip_purchase_current_type)).getText().toString());
            assertEquals("00:00:00", ((TextView) vip.findViewById(R.id.tv_vip_purchase_rest_time)).getText().toString());
            // The purchase row is hidden, so no purchase is offered.
            assertEquals(View.GONE, vip.findViewById(R.id.ll_vip_purchase_purchase_now).getVisibility());
            // The single ad duration comes from the VIP config the backend sent.
            assertEquals("+60 mins", ((TextView) vip.findViewById(R.id.tv_vip_purchase_ads_single_duration)).getText().toString());
            // Each round moves 1000 ms of clock; it stops once the progress bar shows the reward
            // being claimed or VIP is already granted.
            device.tapUntil(vip, vip.findViewById(R.id.ll_vip_purchase_ad_try), 1000, // until the reward is taken
                    () -> vip.findViewById(R.id.pb_vip_purchase).getVisibility() == View.VISIBLE || VipManager.getInstance().isVip());
            // Then waits in real time for the claim to finish and the type to read VIP.
            assertTrue(device.until(() -> ((TextView) vip.findViewById(R.id.tv_vip_purchase_current_type)).getText().equals("VIP")));
            // 60 minutes granted, minus some seconds spent, reads 00:59:xx.
            assertTrue(((TextView) vip.findViewById(R.id.tv_vip_purchase_rest_time)).getText().toString().startsWith("00:59:"));
            // Lets pending requests finish before the backend stops.
            device.settle();
        } finally {
            server.stop();
        }
    }
}
