/*
 * Checks a series of local SDK parts in one test, in order: a two-entry JSON LRU cache, the JSON
 * cache and campaign record table in the SDK database, a directory tree, parsing of unit and SDK
 * settings, a privacy switch in shared preferences, the bitmap cache loading from a loopback HTTP
 * server, and the loop timer's queue. SdkInfo receives the application context before any database
 * step. The app id set for the loop timer is reset to null at the end, so the shared singleton
 * does not keep it.
 */
package com.mbridge.msdk.core.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.Looper;

import com.mbridge.msdk.authority.data.AuthorityController;
import com.mbridge.msdk.core.sdk.SdkInfo;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.JsonStore;
import com.mbridge.msdk.foundation.db.TimeUtils;
import com.mbridge.msdk.foundation.db.cache.JsonCache;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.directory.DirNode;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryTree;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.tools.SharedPrefUtils;
import com.mbridge.msdk.foundation.tools.StringUtils2;
import com.mbridge.msdk.image.cache.BitmapCache;
import com.mbridge.msdk.image.cache.ImageLoadListener;
import com.mbridge.msdk.looptimer.LoopTimerManager;
import com.mbridge.msdk.request.SdkSettings;
import com.mbridge.msdk.request.UnitCache;
import com.mbridge.msdk.request.UnitSettings;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalPartsTest {

    // D5 the parts that work on local data: LRU eviction, the JSON cache written through to the SDK database (and its campaign record
    // table, which takes a file record), the directory tree, unit and SDK settings, a privacy switch
    // kept in the SDK's shared preferences and an image loaded from a loopback server into the bitmap cache (a recycled bitmap in memory is
    // read from its file again); the loop timer stores a queued request once and drops it at its first tick once the request's play cache time is over
    @Test
    public void localParts() throws Exception {
        JsonLruCache cache = new JsonLruCache(2);
        cache.put("a", new JSONObject());
        cache.put("b", new JSONObject());
        cache.get("a");
        // Reading "a" made it the most recent entry, so adding "c" to the capacity-2 cache evicts
        // "b" and leaves a and c.
        cache.put("c", new JSONObject());
        assertNull(cache.get("b"));
        assertEquals(2, cache.snapshotKeys().size());

        SdkInfo.getInstance().setContext(RuntimeEnvironment.getApplication());
        // The entry must be in the database right after this call. The next line reads it back
        // through a separate JsonStore, not through the cache.
        JsonCache.getInstance().putJsonObjects(new JSONObject().put("unit", new JSONObject().put("n", 1)), true);
        assertEquals(1, JsonStore.create(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication())).getJson("unit").getInt("n"));
        StringUtils2.saveCampaignRecord("folder", new CampaignEx(), 3);
        // A single saved record yields exactly one row in campaign_record.
        assertEquals(1, DatabaseUtils.queryNumEntries(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase(), "campaign_record"));

        String root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mb").getPath();
        // The tree declares one child, res under files/mb. createAllDirs must create it, and
        // getDirPath must map MBRIDGE_700_RES to its absolute path.
        DirectoryManager.init(new DirectoryTree(root) {
            protected List<DirNode> buildChildren() {
                ArrayList<DirNode> nodes = new ArrayList<>();
                addNode(nodes, DirectoryType.MBRIDGE_700_RES, "res");
                return nodes;
            }
        });
        assertTrue(DirectoryManager.getInstance().createAllDirs());
        assertTrue(new File(root, "res").isDirectory());
        assertEquals(new File(root, "res").getAbsolutePath(), DirectoryManager.getDirPath(DirectoryType.MBRIDGE_700_RES));

        UnitSettings unit = UnitSettings.fromJson("{\"unitId\":\"42\",\"acn\":3,\"offset\":2,\"adSourceList\":[1,8]}");
        assertEquals(3, unit.getAcn());
        assertEquals(2, unit.getOffset());
        // cdnate_cfg carries JSON inside an escaped string that is parsed a second time. The
        // numbers 4 and 5 come back as the strings "4" and "5".
        SdkSettings sdk = SdkSettings.parse("{\"cdnate_cfg\":\"{\\\"1\\\":{\\\"x\\\":[4,5]}}\"}");
        assertEquals(List.of("4", "5"), sdk.getCdnateConfig().get("1").getXs());

        AuthorityController privacy = AuthorityController.getInstance();
        privacy.setAuthority("authority_other", 0);
        assertFalse(privacy.isAuthorityAllowed("authority_other"));
        privacy.setAuthority("authority_other", 1);
        assertTrue(privacy.isAuthorityAllowed("authority_other"));
        // The switch is kept as the string "1" under its own key, so it can be read through
        // SharedPrefUtils directly.
        assertEquals("1", SharedPrefUtils.getSharedValue(RuntimeEnvironment.getApplication(), "authority_other", ""));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x3 PNG, so the reported size "4x3" shows the bytes came through the server and were
        // decoded.
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/i.png", x -> {
            x.sendResponseHeaders(200, png.size());
            x.getResponseBody().write(png.toByteArray());
            x.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/i.png";
        List<String> loaded = new ArrayList<>();
        BitmapCache images = BitmapCache.getInstance(RuntimeEnvironment.getApplication());
        images.loadBitmap(url, new ImageLoadListener() {
            public void onSuccessLoad(Bitmap bitmap, String u) { loaded.add(bitmap.getWidth() + "x" + bitmap.getHeight()); }
            public void onFailedLoad(String message, String u) { loaded.add(message); }
        });
        // Up to 500 rounds of looper idle plus 10 ms, about 5 s, until either listener method adds
        // an entry. A failure message therefore also ends the loop and fails the assertion below.
        for (int i = 0; i < 500 && loaded.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        server.stop(0);
        assertEquals(List.of("4x3"), loaded);
        assertTrue(images.isCached(url));
        assertEquals(4, images.getBitmap(url).getWidth());
        // Recycles the bitmap held in memory. The next getBitmap must not return it, but one read
        // again from its file.
        images.getBitmap(url).recycle();
        assertFalse(images.getBitmap(url).isRecycled());

        SdkInfo.getInstance().setAppId("7");
        UnitCache.getInstance().updateConfig("7", "{\"atrqt\":1}");
        // Stores plct 0 with the current time, which the test expects to make the queued request
        // expire at the first tick.
        SharedPrefUtils.putSharedValue(RuntimeEnvironment.getApplication(), "reward_7", "{\"plct\":0,\"current_time\":" + System.currentTimeMillis() + "}");
        LoopTimerManager.getInstance().updateInterval();
        LoopTimerManager.getInstance().addNormalItem("4567", "r1");
        // Adding the same unit and request id twice must leave exactly one stored row of type 287.
        LoopTimerManager.getInstance().addNormalItem("4567", "r1");
        TimeUtils queued = TimeUtils.getInstance(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()));
        assertEquals(1, queued.getByType(287).size());
        // 1100 ms of looper time passes the first tick, after which the row is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(0, queued.getByType(287).size());
        SdkInfo.getInstance().setAppId(null);
    }
}
