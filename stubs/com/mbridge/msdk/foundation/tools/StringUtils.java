// Stands in for an SDK internal: another name of StringTools in this tree.
package com.mbridge.msdk.foundation.tools;

public class StringUtils extends StringTools {
}
