// Stands in for an SDK internal: another name of StringUtils3 in this tree.
package com.mbridge.msdk.foundation.tools;

public class StringTool extends com.mbridge.msdk.foundation.tools.StringUtils3 {
}
