// Stands in for the SDK's status bean: the switches SdkController keeps.
package com.mbridge.msdk.engine.core.control;

import java.util.HashMap;
import java.util.Map;

public class SdkStatusInfo {
    public int flag;
    public int level;
    public final Map<String, Integer> values = new HashMap<>();
}
