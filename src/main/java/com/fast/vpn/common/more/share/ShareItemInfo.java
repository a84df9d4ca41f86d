/*
 * Mutable holder for one share channel. loadChannelConfig fills the key, share and report channel,
 * text and an optional icon from config. collectShareItems then adds the matched activity with its
 * icon and label, and shareItem dispatches on the channel key.
 */
package com.fast.vpn.common.more.share;

import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public class ShareItemInfo {

    private boolean available;
    private Drawable icon;
    /**
     * Config key. shareItem compares it for equality with its channel constants, and matching
     * looks for it as a substring of activity class names.
     */
    private String channel;
    private String label;
    private String shareChannel;
    /**
     * Narrowed from the config int, so values outside -128 to 127 wrap; for example, 200 is stored
     * as -56.
     */
    private byte reportChannel;
    /**
     * Null when no installed activity matched, in which case shareToResolvedTarget launches
     * nothing for this item.
     */
    private ResolveInfo resolveInfo;
    /**
     * Text from index 3 of the channel's config array.
     */
    private String text;

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getChannel() {
        return channel;
    }

    public String getLabel() {
        return label;
    }

    public byte getReportChannel() {
        return reportChannel;
    }

    public String getShareChannel() {
        return shareChannel;
    }

    public ResolveInfo getResolveInfo() {
        return resolveInfo;
    }

    public String getText() {
        return text;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setResolveInfo(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    public void setReportChannel(byte reportChannel) {
        this.reportChannel = reportChannel;
    }

    public void setShareChannel(String shareChannel) {
        this.shareChannel = shareChannel;
    }

    public void setText(String text) {
        this.text = text;
    }
}
