/*
 * Checks how PrefsStore routes keys by prefix, using the app's real storage under Robolectric: an
 * sp_ key lands in the base_storage_key preferences file, a file_ key in CacheManager, and a key
 * with neither prefix is refused with IllegalArgumentException.
 */
package com.fast.vpn.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.fast.vpn.base.data.cache.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {

    // The Application initialises the store: "sp" keys go to SharedPreferences, "file" keys to the
    // file cache, encrypted values come back, '#' in a plain value survives, other keys throw.
    @Test
    public void routesEncryptsAndRejectsUnprefixedKeys() {
        Context context = RuntimeEnvironment.getApplication();
        // The true flag requests encryption; the raw preference string must then not contain b#c,
        // while getObject still returns it intact.
        assertTrue(PrefsStore.putObject("sp_key_test_map", Collections.singletonMap("a", "b#c"), true));
        Map<String, String> map = PrefsStore.getObject("sp_key_test_map", null);
        assertEquals("b#c", map.get("a"));
        assertFalse(context.getSharedPreferences("base_storage_key", 0).getString("sp_key_test_map", "").contains("b#c"));

        // A plain string containing # must read back unchanged.
        assertTrue(PrefsStore.put("sp_key_test_text", "x#y"));
        assertEquals("x#y", PrefsStore.getString("sp_key_test_text", ""));

        assertTrue(PrefsStore.putLong("file_key_test_ts", 5L));
        assertEquals(5L, PrefsStore.getLong("file_key_test_ts", 0L));
        assertTrue(CacheManager.contains("file_key_test_ts"));
        // After removal, CacheManager returns its default d and getObject returns null, so the
        // value is gone from the file cache.
        assertTrue(PrefsStore.remove("file_key_test_ts"));
        assertEquals("d", CacheManager.getString("file_key_test_ts", "d"));
        assertNull(PrefsStore.getObject("file_key_test_ts", null));
        try {
            // A key with no sp or file prefix must throw before anything is stored; reaching fail
            // means it did not throw.
            PrefsStore.put("key_test", 1);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
