/*
 * Runs an interstitial ad through load, show and close with the app's ad loader and the SDK,
 * recording each callback in events. load builds a loader for one unit and starts it with a
 * listener that keeps the loaded ad object. It then moves the main looper one second so the
 * results are delivered. noFill calls load alone and expects only the failure entry.
 */
package com.mbridge.msdk.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.interstitial.cache.CampaignCache;
import com.mbridge.msdk.interstitial.control.InterstitialController;
import com.mbridge.msdk.interstitial.view.MBInterstitialActivity;
import com.mbridge.msdk.request.UnitCache;
import com.telsavio.handler.mintegral.MintegralAdLoader;
import com.telsavio.telsavio.ad.format.AdObject;
import com.telsavio.telsavio.listener.AdLoadListener2;
import com.telsavio.telsavio.listener.AdShowListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Set only by onAdLoaded, and show is called on it, so after a failed load it stays null.
     */
    private AdObject loaded;

    private void load(String unitId) {
        MintegralAdLoader loader = new MintegralAdLoader();
        loader.setUnitId(unitId);
        loader.setPlatformType("mintegral");
        loader.doLoad(RuntimeEnvironment.getApplication(), new AdLoadListener2() {
            public void onAdLoaded(Context c, AdObject ad, String type, int priority) { loaded = ad; events.add("loaded"); }
            public void onAdLoadFailed(Context c, String type, String unit, int code, String info, String domain) { events.add("failed " + info); }
        }, "scene");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    // D1 SDK init as the ad layer calls it; the app's interstitial loader loads through InterstitialWrapper and InterstitialController, with the
    // unit's settings saved for the app (capacity 3 x 2), and the campaign of the answer is kept in the SDK's campaign cache (its database);
    // the show takes it from there and opens the interstitial activity, which answers shown and then dismissed
    @Test
    public void loadShowDismiss() {
        Application app = RuntimeEnvironment.getApplication();
        MBridgeSDK sdk = CoreManagerHolder.getInstance();
        sdk.initWithApplicationWithoutListener(sdk.buildConfigMap("100", "key"), app);
        // Init completes within the call: the status is already COMPLETED on the next line.
        assertEquals(MBridgeSDK.PLUGIN_LOAD_STATUS.COMPLETED, sdk.getStatus());
        // Saved before load, so the controller reads acn 3 and offset 2 for this unit.
        UnitCache.getInstance().saveSetting("100", "1234567", "{\"unitId\":\"1234567\",\"acn\":3,\"offset\":2}");
        load("1234567");
        // The stored capacity is acn times offset: 3 x 2 = 6.
        assertEquals(6, (int) InterstitialController.unitCapacities.get("1234567"));
        assertEquals(1, CampaignCache.getInstance().getCampaigns("1234567", 1).size());
        loaded.show(app, "scene", new AdShowListener() {
            public void onAdShown(String id, String type, String unit) { events.add("shown " + unit); }
            public void onAdClicked(String id, String type, String unit, int zone) { events.add("clicked"); }
            public void onAdClosed(String id, String type, String unit) { events.add("closed " + unit); }
        });
        // Under Robolectric, show only records the activity start, so the intent is taken here and
        // the activity is built from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MBInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        // Creating and destroying the activity is what yields the shown and closed entries
        // asserted below, once the looper is idled.
        Robolectric.buildActivity(MBInterstitialActivity.class, intent).setup().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "shown 1234567", "closed 1234567"), events);
        // The shown campaign is no longer in the cache after the close.
        assertTrue(CampaignCache.getInstance().getCampaigns("1234567", 1).isEmpty());
    }

    // a unit the ad server has no fill for reports the load error to the app, and nothing is shown
    @Test
    public void noFill() {
        load("bad-unit");
        assertEquals(List.of("failed no ads available"), events);
    }
}
