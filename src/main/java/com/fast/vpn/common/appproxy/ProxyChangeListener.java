package com.fast.vpn.common.appproxy;

public interface ProxyChangeListener {
    /**
     * 代理 app 配置改变时回调
     */
    public void onProxyChange();
}
