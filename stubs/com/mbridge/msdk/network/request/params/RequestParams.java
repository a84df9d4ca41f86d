// Stands in for an SDK internal: request parameters, kept in insertion order.
package com.mbridge.msdk.network.request.params;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    private final Map<String, Object> params = new LinkedHashMap<>();

    public void add(String key, String value) {
        params.put(key, value);
    }

    public void add(String key, Object value) {
        params.put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
