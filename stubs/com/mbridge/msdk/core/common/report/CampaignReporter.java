// Stands in for an SDK internal: another name of EventReporter in this tree (InterstitialShower reports shows through it).
package com.mbridge.msdk.core.common.report;

public class CampaignReporter extends com.mbridge.msdk.foundation.same.report.EventReporter {
}
