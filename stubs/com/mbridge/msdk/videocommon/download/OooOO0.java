// Stands in for an SDK internal: another name of ResourceCache in this tree.
package com.mbridge.msdk.videocommon.download;

public class OooOO0 extends ResourceCache {
}
