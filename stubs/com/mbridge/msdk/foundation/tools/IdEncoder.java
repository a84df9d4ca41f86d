// Stands in for an SDK internal: another name of CodecTool in this tree.
package com.mbridge.msdk.foundation.tools;

public class IdEncoder extends com.mbridge.msdk.foundation.tools.CodecTool {
}
