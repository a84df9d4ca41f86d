/*
 * Empty class with no fields or methods.
 */
package com.fast.vpn.base.data;

public class EmptyCache {
}
