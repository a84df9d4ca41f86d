/*
 * Empty public class with no fields, constructors or methods declared.
 */
package com.mbridge.msdk;

public class SdkMarker {
}
