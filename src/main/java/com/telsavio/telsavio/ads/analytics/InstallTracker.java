/*
 * A process-wide analytics switch, on by default and changeable by any code.
 */
package com.telsavio.telsavio.ads.analytics;

public class InstallTracker {
    public static boolean analyticsEnabled = true;
}
