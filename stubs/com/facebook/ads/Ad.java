// Plain stand-in for the Audience Network SDK's Ad type (the SDK is not served): a marker for
// every ad object the listeners receive.
package com.facebook.ads;

/**
 * Declares none of the SDK's Ad methods, such as destroy.
 */
public interface Ad {
}
