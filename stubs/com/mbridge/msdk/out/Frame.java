// Stands in for the SDK's frame bean (one frame of a multi-ad answer); callers only count them.
package com.mbridge.msdk.out;

public class Frame {
}
