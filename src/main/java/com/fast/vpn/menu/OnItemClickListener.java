/*
 * Callback that receives the tapped item's code from DrawerMenu's list.
 */
package com.fast.vpn.menu;

/**
 * Told the code of the drawer item that was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int code);
}
