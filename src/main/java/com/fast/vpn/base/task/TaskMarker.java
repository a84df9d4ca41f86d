/*
 * Empty class with no members or behavior of its own.
 */
package com.fast.vpn.base.task;

public class TaskMarker {
}
