/*
 * Checks that CloudConfigStore, with nothing fetched or stored, yields the server groups of its
 * built-in payload, testing the count, the first host and a VIP flag.
 */
package com.fast.vpn.common.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fast.vpn.common.regions.server.bean.ServerResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigStoreTest {

    // With nothing fetched or stored, the server list comes from the built-in payload, decrypted
    // with the key of the key resource.
    @Test
    public void builtInServerListDecrypts() {
        ServerResponse response = CloudConfigStore.getServerResponse();
        assertEquals(4, response.serverGroups.size());
        assertEquals("127.0.0.1", response.serverGroups.get(0).servers.get(0).getHost());
        // Index 2 is the third group; only its first server is expected to be VIP.
        assertTrue(response.serverGroups.get(2).servers.get(0).isVip());
    }
}
