/*
 * Reports each tracking request as sent, failed or retried, keyed by campaign, template, rule and
 * id, with URL and result.
 */
package com.mbridge.msdk.out;

public interface TrackingListener {
    public void onTrackingSent(String campaignId, int templateId, int ruleId,
                               int id, String url, String result);

    public void onTrackingFailed(String campaignId, int templateId, int ruleId,
                                 int id, String url, String result);

    public void onTrackingRetry(String campaignId, int templateId, int ruleId,
                                int id, String url, String result);
}
