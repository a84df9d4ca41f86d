/*
 * Checks which file SharedPrefsStore writes to and that it stores values as strings. sp_token_user
 * goes to base_storage_token, named by the segment after the first underscore, while a key with no
 * such segment, such as token, goes to base_storage_common.
 */
package com.fast.vpn.base.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsStoreTest {

    // The store keeps each key in the file named by its second '_' segment, as strings.
    @Test
    public void keysRoundTripInTheFileTheirSegmentNames() {
        Context context = RuntimeEnvironment.getApplication();

        // An int 42 is read back as the string "42".
        assertTrue(SharedPrefsStore.putValue(context, "sp_token_user", 42));
        assertEquals("42", SharedPrefsStore.getValue(context, "sp_token_user"));
        assertTrue(context.getSharedPreferences("base_storage_token", 0).contains("sp_token_user"));

        assertTrue(SharedPrefsStore.putValue(context, "token", "t"));
        assertTrue(context.getSharedPreferences("base_storage_common", 0).contains("token"));

        // After remove2, contains2 reports false and getValue returns null rather than an empty
        // string.
        assertTrue(SharedPrefsStore.remove2(context, "sp_token_user"));
        assertFalse(SharedPrefsStore.contains2(context, "sp_token_user"));
        assertNull(SharedPrefsStore.getValue(context, "sp_token_user"));
    }
}
