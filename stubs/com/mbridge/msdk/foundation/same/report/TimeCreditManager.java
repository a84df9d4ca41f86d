// Stands in for an SDK internal: another name of EventReporter in this tree (ReportSender asks it whether reports are batched).
package com.mbridge.msdk.foundation.same.report;

public class TimeCreditManager extends com.mbridge.msdk.foundation.same.report.EventReporter {
}
