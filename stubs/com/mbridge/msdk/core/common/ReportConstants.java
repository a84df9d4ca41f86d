// Stands in for an SDK internal: another name of EventReporter in this tree (the report kinds the reward handlers pass).
package com.mbridge.msdk.core.common;

public class ReportConstants extends com.mbridge.msdk.foundation.same.report.EventReporter {
}
