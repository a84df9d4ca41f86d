/*
 * Process-wide static store for a region code, a connected flag and a list of country strings,
 * read and written through plain getters and setters with no locking.
 */
package com.telsavio.handler;

import java.util.ArrayList;
import java.util.List;

public class RegionConfig {
    private static String regionCode = "";

    private static boolean connected;
    private static List<String> specCountryList;

    public static String getRegionCode() {
        return regionCode;
    }

    public static List<String> getSpecCountryList() {
        // Before any non-null list is set, each call returns a new empty list, so items added to
        // it are not kept.
        if (specCountryList == null) return new ArrayList<>();
        return specCountryList;
    }

    public static boolean isConnected(){
        return connected;
    }

    public static void setSpecCountryList(List<String> specCountryList) {
        // A null argument is ignored and the earlier list stays; a non-null list is kept by
        // reference.
        if (specCountryList == null) return;
        RegionConfig.specCountryList = specCountryList;
    }

    public static void setRegionCode(String regionCode) {
        RegionConfig.regionCode = regionCode;
    }

    public static void setConnected(boolean connect){
        connected = connect;
    }
}
