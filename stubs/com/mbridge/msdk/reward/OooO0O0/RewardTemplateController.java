// Stands in for an SDK internal: another name of RewardVideoController in this tree.
package com.mbridge.msdk.reward.OooO0O0;

public class RewardTemplateController extends com.mbridge.msdk.reward.controller.RewardVideoController {
}
