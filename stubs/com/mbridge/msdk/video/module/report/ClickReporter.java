// Stands in for an SDK internal: another name of EventReporter in this tree.
package com.mbridge.msdk.video.module.report;

public class ClickReporter extends com.mbridge.msdk.foundation.same.report.EventReporter {
}
