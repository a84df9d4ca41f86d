// Stands in for an SDK internal: another name of EventReporter in this tree.
package com.mbridge.msdk.videocommon;

public class CampaignReporter extends com.mbridge.msdk.foundation.same.report.EventReporter {
}
