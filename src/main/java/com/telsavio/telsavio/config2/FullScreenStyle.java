/*
 * Static store of Android resource ids that style the full-screen ad page: two ids for the AdMob
 * unified layout and its button, one for the app's own full layout, and nine colors and drawables.
 * Every field starts as NOT_SET and changes only through a setter. setFullStyle writes the nine
 * colors and drawables together, while the three layout and button ids each have their own setter.
 * Getters return the stored id as is, so readers must compare it against NOT_SET before inflating
 * or resolving it.
 */
package com.telsavio.telsavio.config2;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

public class FullScreenStyle {
    /**
     * Sentinel, -1, that each getter returns until the matching setter has run.
     */
    public static final int NOT_SET = -1;

    /**
     * Written only by setAdmobUnifiedFullLayout; setFullStyle does not touch it.
     */
    @LayoutRes
    private static int admobUnifiedFullLayout = NOT_SET;
    @DrawableRes
    private static int admobBtnDrawable = NOT_SET;

    /**
     * Written only by setTelsavioFullLayout, separately from both AdMob fields.
     */
    @LayoutRes
    private static int telsavioFullLayout = NOT_SET;
    @DrawableRes
    private static int fullBtnDrawable = NOT_SET;
    @DrawableRes
    private static int fullBackDrawable = NOT_SET;
    @ColorRes
    private static int fullBtnTextColor = NOT_SET;
    @ColorRes
    private static int fullAdvertiserTextColor = NOT_SET;
    @ColorRes
    private static int fullHeadLineTextColor = NOT_SET;
    @ColorRes
    private static int fullBodyTextColor = NOT_SET;
    @ColorRes
    private static int fullPriceTextColor = NOT_SET;
    @ColorRes
    private static int fullStoreTextColor = NOT_SET;
    @DrawableRes
    private static int fullContentBackDrawable = NOT_SET;

    @ColorRes
    public static int getFullHeadLineTextColor() {
        return fullHeadLineTextColor;
    }

    @LayoutRes
    public static int getAdmobUnifiedFullLayout() {
        return admobUnifiedFullLayout;
    }

    @DrawableRes
    public static int getAdmobBtnDrawable() {
        return admobBtnDrawable;
    }

    @ColorRes
    public static int getFullAdvertiserTextColor() {
        return fullAdvertiserTextColor;
    }

    @DrawableRes
    public static int getFullBackDrawable() {
        return fullBackDrawable;
    }

    @DrawableRes
    public static int getFullBtnDrawable() {
        return fullBtnDrawable;
    }

    @ColorRes
    public static int getFullBodyTextColor() {
        return fullBodyTextColor;
    }

    @ColorRes
    public static int getFullBtnTextColor() {
        return fullBtnTextColor;
    }

    @DrawableRes
    public static int getFullContentBackDrawable() {
        return fullContentBackDrawable;
    }

    @ColorRes
    public static int getFullPriceTextColor() {
        return fullPriceTextColor;
    }

    @ColorRes
    public static int getFullStoreTextColor() {
        return fullStoreTextColor;
    }

    public static int getTelsavioFullLayout() {
        return telsavioFullLayout;
    }

    public static void setTelsavioFullLayout(@LayoutRes int telsavioFullLayoutView){
        telsavioFullLayout = telsavioFullLayoutView;
    }


    /**
     * 设置全屏页面的外观
     * @param fullBackDrawableRes  全局背景图颜色
     * @param fullBtnDrawableRes   全屏页面按钮背景图
     * @param fullBtnTextColorRes 全屏页面按钮文字颜色
     * @param fullAdverstiserTextColorRes  全屏页面广告商文字颜色
     * @param fullHeadLineTextColorRes 全屏页面标题文字颜色
     * @param fullBodyTextColorRes 全屏页面说明文字颜色
     * @param fullPriceTextColorRes   全屏页面价格文字颜色
     * @param fullStoreTextColorRes   全屏页面商店文字颜色
     * @param fullContentBackDrawableRes    内容区背景图
     */
    public static void setFullStyle(@DrawableRes int fullBackDrawableRes, @DrawableRes int fullBtnDrawableRes, @ColorRes int fullBtnTextColorRes, @ColorRes int fullAdverstiserTextColorRes,
                                    @ColorRes int fullHeadLineTextColorRes, @ColorRes int fullBodyTextColorRes,
                                    @ColorRes int fullPriceTextColorRes, @ColorRes int fullStoreTextColorRes, @DrawableRes int fullContentBackDrawableRes){
        // Assigns all nine fields with no checks, so passing NOT_SET for any argument puts that
        // value back to unset, and a second call fully replaces the first.
        FullScreenStyle.fullBackDrawable = fullBackDrawableRes;
        FullScreenStyle.fullBtnDrawable = fullBtnDrawableRes;
        FullScreenStyle.fullBtnTextColor = fullBtnTextColorRes;
        FullScreenStyle.fullAdvertiserTextColor = fullAdverstiserTextColorRes;
        FullScreenStyle.fullHeadLineTextColor = fullHeadLineTextColorRes;
        FullScreenStyle.fullBodyTextColor = fullBodyTextColorRes;
        FullScreenStyle.fullPriceTextColor = fullPriceTextColorRes;
        FullScreenStyle.fullStoreTextColor = fullStoreTextColorRes;
        FullScreenStyle.fullContentBackDrawable = fullContentBackDrawableRes;
    }

    /**
     * Stores the id unchecked; getAdmobUnifiedFullLayout later returns exactly this value.
     */
    public static void setAdmobUnifiedFullLayout(int admobUnifiedFullView) {
        FullScreenStyle.admobUnifiedFullLayout = admobUnifiedFullView;
    }

    public static void setAdmobBtnDrawable(@DrawableRes int btnDrawableRes) {
        FullScreenStyle.admobBtnDrawable = btnDrawableRes;
    }
}
