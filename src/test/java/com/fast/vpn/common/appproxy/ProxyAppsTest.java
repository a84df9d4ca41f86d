package com.fast.vpn.common.appproxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.fast.vpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProxyAppsTest {

    // A13 Apps using the VPN: custom mode, then the options sheet exports the saved (bypassing)
    // apps to the clipboard and an import of that text restores the same list.
    @Test
    public void customModeExportImportRoundTrip() throws Exception {
        ProxyAppsActivity activity = Robolectric.buildActivity(ProxyAppsActivity.class).setup().get();
        activity.findViewById(R.id.rl_custom_mode_status).performClick();
        assertFalse(ProxyConfigStore.isGlobalProxyMode());
        ProxyConfigStore.saveProxyApps(new ArrayList<>(Collections.singletonList("org.example.mail")));

        ProxyOptionDialogFragment sheet = new ProxyOptionDialogFragment();
        sheet.show(activity.getSupportFragmentManager(), "t");
        shadowOf(Looper.getMainLooper()).idle();
        View root = sheet.getDialog().getWindow().getDecorView();
        root.findViewById(R.id.rl_proxy_option_output).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String exported = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("true\norg.example.mail", exported);

        ProxyConfigStore.saveProxyApps(new ArrayList<String>());
        clipboard.setPrimaryClip(ClipData.newPlainText("Proxy Config", exported));
        root.findViewById(R.id.rl_proxy_option_import).performClick();
        for (int i = 0; i < 100 && ProxyConfigStore.getProxyAppsString(activity).isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("org.example.mail", ProxyConfigStore.getProxyAppsString(activity));
    }
}
