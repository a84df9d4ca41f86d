/*
 * Declares an empty class with no fields or methods.
 */
package com.fast.vpn.regions.newlocation;

public class Placeholder {
}
