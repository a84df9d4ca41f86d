// Stands in for an SDK internal: another name of EventReporter in this tree.
package com.mbridge.msdk.foundation.same.report;

public class ReportManager extends com.mbridge.msdk.foundation.same.report.EventReporter {
}
