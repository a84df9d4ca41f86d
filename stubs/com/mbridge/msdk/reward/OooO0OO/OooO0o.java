// Stands in for an SDK internal: another name of TemplateManager in this tree.
package com.mbridge.msdk.reward.OooO0OO;

public class OooO0o extends com.mbridge.msdk.reward.resource.TemplateManager {
}
