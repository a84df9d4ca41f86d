// Stands in for an SDK internal: another name of KeyValueStore in this tree.
package com.mbridge.msdk.base.storage.prefs;

public class SharedPref extends com.mbridge.msdk.core.storage.local.KeyValueStore {
}
