/*
 * Fills a server row from a ServerGroup: its isoCode picks a flag image, its desc becomes the name
 * text, and its VIP flag shows or hides a VIP badge. Each view may be null and is then left alone,
 * but showServer itself is read directly.
 */
package com.fast.vpn.common.tool;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.vpn.common.R;
import com.fast.vpn.common.regions.server.bean.ServerGroup;

public class ServerViewBinder {
    public static void bindServerGroup(@Nullable TextView tvName,
                                       @Nullable ImageView ivIcon,
                                       @Nullable ImageView vipIcon,
                                       Context context,
                                       ServerGroup showServer) {
        setFlagImage(ivIcon, showServer.isoCode);
        setTextIfAttached(tvName, context, showServer.desc);
        setVipVisibility(vipIcon, showServer.isVipGroup());
    }

    /**
     * context only gates the write; the text is set only when both context and view are non-null.
     */
    private static void setTextIfAttached(@Nullable TextView textView, Context context, String name) {
        if (context != null && textView != null) {
            textView.setText(name);
        }
    }

    public static void setFlagImage(ImageView imageView, String flagName) {
        if (imageView == null || TextUtils.isEmpty(flagName)) {
            return;
        }
        // Looks up a mipmap resource named after the lowercased code, e.g. "US" looks for "us";
        // getIdentifier returns 0 when no such resource exists.
        int imgId = imageView.getResources().getIdentifier(
                flagName.toLowerCase(),
                "mipmap", imageView.getContext().getPackageName());
        // "auto" in any case always takes the smart-connect icon, even if a resource named auto
        // exists; any other unknown name falls back to iso_default.
        if (android.text.TextUtils.equals(flagName.toLowerCase(), "auto")) {
            imgId = R.mipmap.fast_ic_smart_connect;
        }
        if (imgId == 0) {
            imgId = R.mipmap.iso_default;
        }
        imageView.setImageResource(imgId);
    }

    private static void setVipVisibility(ImageView vipIcon, boolean isVipGroup) {
        if (vipIcon == null) {
            return;
        }
        if (isVipGroup)
            vipIcon.setVisibility(View.VISIBLE);
        else
            vipIcon.setVisibility(View.GONE);
    }
}
