/*
 * Checks what home does around the app itself: the first-launch privacy notice and its link, the
 * keep-alive service's foreground notification and the analytics its tap produces, and the back
 * key. No server runs here. Each test builds its own activity, and the single driver is closed
 * after each test.
 */
package com.fast.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.fast.vpn.common.webview.WebViewActivity;
import com.github.shadowsocks.bg.service.manager.KeepAliveService;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What home shows and does around the app itself: privacy notice, notification, back key. */
@RunWith(RobolectricTestRunner.class)
public class HomeNoticesTest {
    private final AppDriver device = new AppDriver();

    @After
    public void tearDown() {
        device.close();
    }

    // A19: on the first launch home shows the privacy notice; its link opens the privacy page.
    @Test
    public void firstLaunchPrivacyNoticeOpensThePolicy() throws Exception {
        HomeActivity home = (HomeActivity) device.start(new Intent(device.app, HomeActivity.class));
        TextView notice = home.findViewById(R.id.tv_privacy);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("By Using this app, you agree the Privacy Policy.", notice.getText().toString());
        Spanned text = (Spanned) notice.getText();
        // Invokes the first ClickableSpan in the notice's text directly; if the text held none,
        // the index would throw.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(notice);
        WebViewActivity page = (WebViewActivity) device.next(WebViewActivity.class.getName());
        assertEquals(WebViewActivity.PRIVACY_POLICY_URL,
                shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_common_webview_webview)).getLastLoadedUrl());
    }

    // A23: home starts the keep-alive service, whose foreground notification says the app is
    // ready; a tap brings home back, which reports the click with the text shown.
    @Test
    public void idleNotificationTapOpensHome() throws Exception {
        // Built with a controller rather than the driver, so the test can deliver newIntent later
        // and tear the activity down itself.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        Intent started = shadowOf(device.app).getNextStartedService();
        assertEquals(KeepAliveService.class.getName(), started.getComponent().getClassName());
        // The service is built from the recorded start intent and given one start command, so its
        // shadow holds the foreground notification it posts.
        KeepAliveService service = Robolectric.buildService(KeepAliveService.class, started)
                .create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Fast VPN is ready", notification.extras.getString(Notification.EXTRA_TITLE));
        // Sending the content intent records the activity start it carries; resolving that intent
        // through the package manager shows which activity it reaches.
        notification.contentIntent.send();
        Intent tap = shadowOf(device.app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(),
                device.app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
        // Delivering the tap to the running home is what logs the click event checked below.
        home.newIntent(tap);
        device.idle(0);
        Bundle click = null;
        // Keeps the last click event if several were logged; if none was, click stays null and the
        // next line throws.
        for (FirebaseAnalytics.LoggedEvent e : FirebaseAnalytics.getInstance(device.app).getRecordedEvents()) {
            if (e.name.equals("ud_notification_click")) {
                click = e.params;
            }
        }
        assertEquals(0, click.getInt("ud_notification_action"));
        // The intent carries a zero-based index while the resource names are one-based: index 0
        // maps to notification_idle_text_1, and that string must equal the notification's text.
        int index = tap.getIntExtra("extra_key_notify_content_txt_index", -1);
        assertEquals(index, click.getInt("ud_notification_txt_index"));
        int shown = device.app.getResources().getIdentifier("notification_idle_text_" + (index + 1), "string",
                device.app.getPackageName());
        assertEquals(device.app.getString(shown), notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The controller-built activity is driven to destroyed here by the test.
        home.pause().stop().destroy();
    }

    // A24: back on home leaves the app to the background without closing home.
    @Test
    public void backOnHomeMovesTheAppToTheBackground() throws Exception {
        HomeActivity home = (HomeActivity) device.start(new Intent(device.app, HomeActivity.class));
        // Sends a full press, down then up; the task must move to the back while home does not
        // finish.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(home).isTaskMovedToBack());
        assertFalse(home.isFinishing());
    }
}
