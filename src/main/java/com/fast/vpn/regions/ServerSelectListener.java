/*
 * Callback from the list rows; RegionsActivity implements it to return the pick or gate it behind
 * the VIP step.
 */
package com.fast.vpn.regions;

import com.fast.vpn.common.regions.server.bean.ServerGroup;

/**
 * Told which server group a row of the region list picked.
 */
public interface ServerSelectListener {
    void onClick(ServerGroup serverGroup);
}
