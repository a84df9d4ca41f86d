/*
 * Returns a new list of 0 through 6 on each call, so callers may change it. Adding an item means
 * raising the loop's bound of 6.
 */
package com.fast.vpn.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's item codes in their order (DrawerAdapter gives each its text and icon): 0 VIP,
 * 1 apps using the VPN, 2 feedback, 3 rate us, 4 share, 5 FAQ, 6 about.
 */
public class DrawerMenu {
    public static List<Integer> getMenuItems() {
        List<Integer> list = new ArrayList<>();
        for (int code = 0; code <= 6; code++) {
            list.add(code);
        }
        return list;
    }
}
