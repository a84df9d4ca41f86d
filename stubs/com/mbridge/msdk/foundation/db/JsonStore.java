// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.foundation.db;

public class JsonStore {
    public org.json.JSONObject getAll() {
        return null;
    }

    public org.json.JSONObject getJson(String a0) {
        return null;
    }

    public void putJson(String a0, org.json.JSONObject a1) {
        
    }

    public static Object create(Object a0) {
        return null;
    }
}
