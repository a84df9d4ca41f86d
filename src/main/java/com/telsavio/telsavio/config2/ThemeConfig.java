/*
 * Static holder of the status bar, toolbar and toolbar text colors, which setThemeColors replaces
 * together.
 */
package com.telsavio.telsavio.config2;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.telsavio.telsavio.R;

public class ThemeConfig {
    /**
     * Unlike the other style holders, these fields start at real R.color resources, not a
     * sentinel, so each getter returns a usable id even if setThemeColors never runs.
     */
    @ColorRes
    private static int  statusBarColor = R.color.text_gray;//状态栏颜色
    @DrawableRes
    private static  int toolBarColor = R.color.white;//ToolBar颜色
    @ColorRes
    private static int toolBarTextColor = R.color.black;//Tool文字颜色
    @ColorRes
    public static int getStatusBarColor() {
        return statusBarColor;
    }

    @DrawableRes
    public static int getToolBarColor() {
        return toolBarColor;
    }

    @ColorRes
    public static int getToolBarTextColor() {
        return toolBarTextColor;
    }

    /**
     * 设置外观主题配置
     * @param statusBarColor 状态栏颜色
     * @param toolBarColor ToolBar颜色
     * @param toolBarTextColor 顶部bar上的文字颜色
     */
    public static void setThemeColors(@ColorRes int statusBarColor, @DrawableRes int toolBarColor, @ColorRes int toolBarTextColor){
        // No checks; all three values are replaced at once.
        ThemeConfig.statusBarColor = statusBarColor;
        ThemeConfig.toolBarColor = toolBarColor;
        ThemeConfig.toolBarTextColor = toolBarTextColor;
    }

}
