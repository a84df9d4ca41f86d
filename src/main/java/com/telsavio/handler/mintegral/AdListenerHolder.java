/*
 * Keeps one process-wide AdShowListener in a static field for shared use.
 */
package com.telsavio.handler.mintegral;

import com.telsavio.telsavio.listener.AdShowListener;

/**
 * 接收广告的回调的静态持有类
 */
public class AdListenerHolder {
    public static AdShowListener sharedListener;
}
