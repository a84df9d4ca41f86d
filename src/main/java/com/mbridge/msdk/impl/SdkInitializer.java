/*
 * Declares a public interface with no methods or constants.
 */
package com.mbridge.msdk.impl;

public interface SdkInitializer {
}
