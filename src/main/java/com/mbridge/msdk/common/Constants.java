/*
 * Holds one shared string constant, TAG, and no other members.
 */
package com.mbridge.msdk.common;

public class Constants
{
  public static final String TAG = "OooO0O0";
}
