/*
 * Single eager instance that keeps the last install info it was given; each save replaces the
 * previous one, and null is accepted.
 */
package com.telsavio.telsavio.report;

/**
 * Keeps the install info the app hands over.
 */
public class ReportClient {
    private static final ReportClient INSTANCE = new ReportClient();
    private AdInstallInfo installInfo;

    public static ReportClient getInstance() {
        return INSTANCE;
    }

    public void saveInstallBean(AdInstallInfo installInfo) {
        this.installInfo = installInfo;
    }
}
