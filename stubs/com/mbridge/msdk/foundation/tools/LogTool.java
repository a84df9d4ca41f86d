// Stands in for an SDK internal: another name of DebugLogger in this tree.
package com.mbridge.msdk.foundation.tools;

public class LogTool extends com.mbridge.msdk.foundation.tools.DebugLogger {
}
