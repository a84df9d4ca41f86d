// Stands in for an SDK internal: an HTTP header (name and value).
package com.mbridge.msdk.foundation.same.net.header;

public class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
