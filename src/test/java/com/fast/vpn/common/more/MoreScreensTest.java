/*
 * Opens the screens under the more section with Robolectric and checks what they show and which
 * screen a tap starts: Share, FAQ, About and the web page. Share and FAQ fill their lists in the
 * background, so those tests poll the main looper before asserting. Started activities are read
 * from Robolectric's record of intents rather than launched, and the web page test reads the
 * shadow WebView's last loaded URL instead of loading anything.
 */
package com.fast.vpn.common.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.vpn.R;
import com.fast.vpn.common.more.faq.FAQActivity;
import com.fast.vpn.common.more.feedback.FeedbackActivity;
import com.fast.vpn.common.more.share.ShareActivity;
import com.fast.vpn.common.webview.CustomWebView;
import com.fast.vpn.common.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    // A15 Share: the channels of the array resource that have an icon (copy, more) are listed.
    @Test
    public void shareListsChannelsFromTheArray() throws Exception {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        View progress = activity.findViewById(R.id.faq_progressbar);
        // The progress bar is hidden when loading ends, so its GONE state is the signal to stop
        // polling, for at most 100 rounds of 20 ms.
        for (int i = 0; i < 100 && progress.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = activity.findViewById(R.id.faq_list);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    // A16 FAQ: seven questions, the first one open; opening another closes it; "more questions"
    // opens the feedback screen.
    @Test
    public void faqOpensOneAnswerAtATime() throws Exception {
        FAQActivity activity = Robolectric.buildActivity(FAQActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyler_fqa_list);
        // The test waits for laid-out children, not just adapter items, because getChildAt below
        // needs row views that already exist.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(7, list.getAdapter().getItemCount());
        // Both answer views are captured before the click, so the later checks look at the same
        // view objects after the list updates.
        View first = list.getChildAt(0).findViewById(R.id.tv_faq_answer);
        View second = list.getChildAt(1).findViewById(R.id.tv_faq_answer);
        assertEquals(View.VISIBLE, first.getVisibility());
        list.getChildAt(1).performClick();
        // Idling runs whatever the click posted, so the visibility changes are in place before
        // they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(View.GONE, first.getVisibility());
        activity.findViewById(R.id.more_question_layout).performClick();
        // The intent is only recorded, so no FeedbackActivity is created.
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // A17 About: name and version; the privacy row opens the web page screen with its URL.
    @Test
    public void aboutShowsVersionAndOpensPrivacyPage() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The expected text is fixed, so a change to the version or to the label's wording fails
        // this check.
        assertEquals("Release 1.0.00",
                ((TextView) activity.findViewById(R.id.about_app_version_tv)).getText().toString());
        activity.findViewById(R.id.about_privacy_policy_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // Only the scheme prefix of the URL is checked, not the address itself.
        assertTrue(next.getStringExtra(WebViewActivity.KEY_URL_BUNDLE).startsWith("https://"));
    }

    // A18 Web page: the screen loads the URL it is given under the privacy-policy title.
    @Test
    public void webViewLoadsTheGivenUrl() {
        // A loopback URL is enough because the shadow WebView records the URL instead of fetching
        // it.
        Intent intent = new Intent().putExtra(WebViewActivity.KEY_URL_BUNDLE, "http://127.0.0.1/p");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        CustomWebView webView = activity.findViewById(R.id.wv_common_webview_webview);
        assertEquals("http://127.0.0.1/p", shadowOf(webView).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.privacy_policy), activity.getToolbar().getTitle().toString());
    }
}
