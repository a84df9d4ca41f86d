/*
 * Static store of the six resource ids that style the splash screen: the logo, the app name
 * string, the name color, the bottom background, the skip button background and its text color.
 * All six start at NOT_SET and are written together only by setSplashStyle, so changing one value
 * means passing the other five again.
 */
package com.telsavio.telsavio.config2;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class SplashStyle {
    /**
     * Sentinel, -1, that every getter returns until setSplashStyle runs.
     */
    public static final int NOT_SET = -1;
    private static int appLogo = NOT_SET;
    @StringRes
    private static int appName = NOT_SET;
    @ColorRes
    private static int appNameTextColor = NOT_SET;
    @DrawableRes
    private static int splashBottomBack = NOT_SET;
    @DrawableRes
    private static int splashSkipBtn = NOT_SET;
    @ColorRes
    private static int splashBottomBtnTextColor = NOT_SET;


    public static int getAppLogo() {
        return appLogo;
    }

    @StringRes
    public static int getAppName() {
        return appName;
    }

    @ColorRes
    public static int getAppNameTextColor() {
        return appNameTextColor;
    }

    @DrawableRes
    public static int getSplashBottomBack() {
        return splashBottomBack;
    }

    public static int getSplashBottomBtnTextColor() {
        return splashBottomBtnTextColor;
    }

    public static int getSplashSkipBtn() {
        return splashSkipBtn;
    }

    /**
     * 设置开屏页面样式
     * @param appLogoRes  开屏页面logo图片
     * @param appNameRes  开屏页面应用名称
     * @param appNameTextcolorRes 开屏页面应用名称文字颜色
     * @param splashBottomBackRes 开屏页面底部背景图资源id
     * @param splashSkipBtnRes 开屏页面跳过按钮背景图资源id
     * @param splashBottomBtnTextcolorRes 开屏页面跳过按钮文字颜色
     */
   public static void setSplashStyle(int appLogoRes, @StringRes int appNameRes, @ColorRes int appNameTextcolorRes,
                                     @DrawableRes int splashBottomBackRes, @DrawableRes int splashSkipBtnRes, @ColorRes int splashBottomBtnTextcolorRes){
        // No checks: passing NOT_SET for any argument clears that field, and a second call fully
        // replaces the first, e.g. setSplashStyle(logo, name, NOT_SET, ...) leaves
        // getAppNameTextColor at -1.
        appLogo = appLogoRes;
        appName = appNameRes;
        appNameTextColor = appNameTextcolorRes;
        splashBottomBack = splashBottomBackRes;
        splashSkipBtn = splashSkipBtnRes;
        splashBottomBtnTextColor = splashBottomBtnTextcolorRes;
   }

}
