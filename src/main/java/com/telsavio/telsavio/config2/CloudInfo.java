/*
 * Holds one static cloud info string, which is empty until setCloudInfo replaces it without
 * checks.
 */
package com.telsavio.telsavio.config2;

public class CloudInfo {
    private static String cloudInfo = "";

    public static String getCloudInfo() {
        return cloudInfo;
    }

    public static void setCloudInfo(String cloudInfoDefault) {
        cloudInfo = cloudInfoDefault;
    }
}
