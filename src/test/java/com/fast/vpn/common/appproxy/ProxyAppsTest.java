/*
 * Runs the per-app proxy screen from start to finish under Robolectric. The test installs one
 * package, waits for the activity to fill its list in the background, switches to custom mode and
 * saves a list through ProxyConfigStore. The options sheet then exports that list to the clipboard
 * and imports it back, and a VPN start checks that the list reaches the profile in the service
 * intent. ProxyConfigStore is the state every step reads or writes, so the steps depend on running
 * in this order.
 */
package com.fast.vpn.common.appproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.SpannableString;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.vpn.R;
import com.fast.vpn.VpnController;
import com.fast.vpn.common.regions.server.bean.ServerGroup;
import com.github.shadowsocks.bg.CoreVpnService;
import com.github.shadowsocks.database.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProxyAppsTest {

    // A13 Apps using the VPN: custom mode, then the options sheet exports the saved (bypassing)
    // apps to the clipboard and an import of that text restores the same list; a connect hands the
    // list to the VPN service in the profile, as apps that bypass it. The list shows the other
    // installed apps and no row for the VPN app itself.
    @Test
    public void customModeExportImportRoundTrip() throws Exception {
        PackageInfo mail = new PackageInfo();
        mail.packageName = "org.example.mail";
        mail.applicationInfo = new ApplicationInfo();
        mail.applicationInfo.packageName = mail.packageName;
        mail.applicationInfo.nonLocalizedLabel = new SpannableString("Mail"); // a label may be styled text
        Context context = RuntimeEnvironment.getApplication();
        // Registering the package with Robolectric's package manager gives the screen exactly one
        // other installed app to list.
        shadowOf(context.getPackageManager()).installPackage(mail);
        ProxyAppsActivity activity = Robolectric.buildActivity(ProxyAppsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.app_proxy_list);
        // The list loads off the main thread. Sleeping lets that work finish, and idling the main
        // looper runs the update it posts, for at most 100 rounds of 20 ms.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // The click has to leave global mode before the sheet is opened, and the assertion after
        // it confirms the mode changed.
        activity.findViewById(R.id.rl_custom_mode_status).performClick();
        assertFalse(ProxyConfigStore.isGlobalProxyMode());
        // The app is saved straight to the store instead of by tapping a row, so the export
        // depends only on stored state.
        ProxyConfigStore.saveProxyApps(new ArrayList<>(Collections.singletonList("org.example.mail")));

        ProxyOptionDialogFragment sheet = new ProxyOptionDialogFragment();
        sheet.show(activity.getSupportFragmentManager(), "t");
        shadowOf(Looper.getMainLooper()).idle();
        View root = sheet.getDialog().getWindow().getDecorView();
        root.findViewById(R.id.rl_proxy_option_output).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String exported = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The export puts a first line before the newline-separated package names.
        assertEquals("true\norg.example.mail", exported);

        // Clearing the store first means a non-empty list afterwards can only have come from the
        // import.
        ProxyConfigStore.saveProxyApps(new ArrayList<String>());
        clipboard.setPrimaryClip(ClipData.newPlainText("Proxy Config", exported));
        root.findViewById(R.id.rl_proxy_option_import).performClick();
        // Unlike the first wait, this loop only sleeps, giving the import up to 100 rounds of 20
        // ms to write the store.
        for (int i = 0; i < 100 && ProxyConfigStore.getProxyAppsString(activity).isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("org.example.mail", ProxyConfigStore.getProxyAppsString(activity));

        // With a null prepare result, VpnService.prepare reports the permission as already
        // granted, so the start goes straight to the service without a consent screen.
        ShadowVpnService.setPrepareResult(null);
        ServerGroup group = new ServerGroup();
        group.servers = new ArrayList<>(Collections.singletonList(new Profile()));
        VpnController.startVpn(activity, group, false);
        // Robolectric records the service intent rather than running the service, so the profile
        // can be read back from its extra.
        Profile started = shadowOf(activity.getApplication()).getNextStartedService()
                .getParcelableExtra(CoreVpnService.EXTRA_PROFILE);
        // Both flags must be set for the individual list to mean apps that bypass the VPN.
        assertTrue(started.getProxyApps() && started.getBypass());
        assertEquals("org.example.mail", started.getIndividual());
    }
}
