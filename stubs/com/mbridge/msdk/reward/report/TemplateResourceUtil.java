// Stands in for an SDK internal: another name of EventReporter in this tree (the template pipeline's reports).
package com.mbridge.msdk.reward.report;

public class TemplateResourceUtil extends com.mbridge.msdk.foundation.same.report.EventReporter {
}
