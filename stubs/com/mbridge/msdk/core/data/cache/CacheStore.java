// Stands in for an SDK internal: another name of KeyValueStore in this tree.
package com.mbridge.msdk.core.data.cache;

public class CacheStore extends com.mbridge.msdk.core.storage.local.KeyValueStore {
}
