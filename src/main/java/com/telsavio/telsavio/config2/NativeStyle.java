/*
 * Static store of Android resource ids that style native ads: five layout ids for AdMob native and
 * full views, and eight colors and drawables for the background, button and text. Each field
 * starts at NOT_SET and keeps the last value a setter wrote; no setter validates its argument.
 * setNativeStyle writes the eight color and drawable fields in one call, and each of those also
 * has its own setter, so a later single setter overrides just that field. The five layout ids
 * change only through their own setters.
 */
package com.telsavio.telsavio.config2;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

public class NativeStyle {
    /**
     * Sentinel, -1, returned by a getter until its setter has run, so readers should compare
     * against it before using the id.
     */
    public static final int NOT_SET = -1;
    /**
     * Read by getAdmobUnifiedNativeLayout and written only by setAdmobUnifiedNativeLayout;
     * setAdmobNativeView writes admobNativeView instead, although both setters name their argument
     * admobUnifiedNativeView.
     */
    @LayoutRes
    private static int admobUnifiedNativeLayout = NOT_SET;
    @LayoutRes
    private static int admobNativeView = NOT_SET;
    /**
     * These three full-view layout ids each have exactly one setter and one getter of the same
     * name, and setNativeStyle leaves them alone.
     */
    @LayoutRes
    private static int admobWebFullViewVertical = NOT_SET;
    @LayoutRes
    private static int admobAppFullViewVertical = NOT_SET;
    @LayoutRes
    private static int admobAppFullView = NOT_SET;
    /**
     * The eight fields from here on are the ones setNativeStyle writes.
     */
    @DrawableRes
    private static int backDrawable = NOT_SET;
    @ColorRes
    private static int bodyTextColor = NOT_SET;
    @ColorRes
    private static int storeTextColor = NOT_SET;
    @ColorRes
    private static int priceTextColor = NOT_SET;
    @ColorRes
    private static int headLineTextColor = NOT_SET;
    @DrawableRes
    private static int btnDrawable = NOT_SET;
    @ColorRes
    private static int btnTextColor = NOT_SET;
    @ColorRes
    private static int advertiserTextColor = NOT_SET;

    @DrawableRes
    public static int getBtnDrawable() {
        return btnDrawable;
    }

    public static int getAdmobAppFullView() {
        return admobAppFullView;
    }

    public static int getAdmobAppFullViewVertical() {
        return admobAppFullViewVertical;
    }

    @LayoutRes
    public static int getAdmobUnifiedNativeLayout() {
        return admobUnifiedNativeLayout;
    }

    @LayoutRes
    public static int getAdmobNativeView() {
        return admobNativeView;
    }

    @ColorRes
    public static int getAdvertiserTextColor() {
        return advertiserTextColor;
    }

    public static int getAdmobWebFullViewVertical() {
        return admobWebFullViewVertical;
    }

    @DrawableRes
    public static int getBackDrawable() {
        return backDrawable;
    }

    @ColorRes
    public static int getBodyTextColor() {
        return bodyTextColor;
    }

    @ColorRes
    public static int getBtnTextColor() {
        return btnTextColor;
    }

    @ColorRes
    public static int getHeadLineTextColor() {
        return headLineTextColor;
    }

    @ColorRes
    public static int getPriceTextColor() {
        return priceTextColor;
    }

    @ColorRes
    public static int getStoreTextColor() {
        return storeTextColor;
    }


    /**
     * 设置native广告外观
     * @param nativeBackDrawableRes native广告背景颜色
     * @param nativeBtnDrawableRes 按钮背景图资源id
     * @param nativeBtnTextColorRes 按钮上文字颜色资源id
     * @param nativeAdverstiserTextColorRes native广告商文字颜色
     * @param nativeHeadLineTextColorRes native广告标题文字颜色
     * @param nativeBodyTextColorRes native广告说明文字颜色
     * @param nativePriceTextColorRes   native广告价格文字颜色
     * @param nativeStoreTextColorRes   native广告商店文字颜色
     */
    public static void setNativeStyle(@DrawableRes int nativeBackDrawableRes, @DrawableRes int nativeBtnDrawableRes, @ColorRes int nativeBtnTextColorRes, @ColorRes int nativeAdverstiserTextColorRes,
                                        @ColorRes int nativeHeadLineTextColorRes, @ColorRes int nativeBodyTextColorRes,
                                        @ColorRes int nativePriceTextColorRes,@ColorRes int nativeStoreTextColorRes){
        // Overwrites all eight fields in one step; passing NOT_SET for an argument clears that
        // value, and the five layout ids keep whatever they held.
        backDrawable = nativeBackDrawableRes;
        btnDrawable = nativeBtnDrawableRes;
        btnTextColor = nativeBtnTextColorRes;
        advertiserTextColor = nativeAdverstiserTextColorRes;
        headLineTextColor = nativeHeadLineTextColorRes;
        bodyTextColor = nativeBodyTextColorRes;
        priceTextColor = nativePriceTextColorRes;
        storeTextColor = nativeStoreTextColorRes;
    }


    public static void setAdmobAppFullView(int admobAppFullView) {
        NativeStyle.admobAppFullView = admobAppFullView;
    }

    public static void setAdmobAppFullViewVertical(int admobAppFullViewVertical) {
        NativeStyle.admobAppFullViewVertical = admobAppFullViewVertical;
    }

    public static void setAdmobNativeView(int admobUnifiedNativeView) {
        NativeStyle.admobNativeView = admobUnifiedNativeView;
    }

    public static void setAdmobUnifiedNativeLayout(int admobUnifiedNativeView) {
        NativeStyle.admobUnifiedNativeLayout = admobUnifiedNativeView;
    }

    public static void setAdmobWebFullViewVertical(int admobWebFullViewVertical) {
        NativeStyle.admobWebFullViewVertical = admobWebFullViewVertical;
    }

    /**
     * The single-field setters from here on overlap setNativeStyle: setNativeStyle(a, b, c, ...)
     * followed by setBtnTextColor(x) leaves btnTextColor at x and the other seven fields at the
     * values setNativeStyle wrote.
     */
    public static void setBtnTextColor(int nativeBtnTextColorRes) {
        NativeStyle.btnTextColor = nativeBtnTextColorRes;
    }

    public static void setBackDrawable(int nativeBackDrawableRes) {
        NativeStyle.backDrawable = nativeBackDrawableRes;
    }

    public static void setAdvertiserTextColor(int nativeAdvertiserTextColorRes) {
        NativeStyle.advertiserTextColor = nativeAdvertiserTextColorRes;
    }

    public static void setBodyTextColor(int nativeBodyTextColorRes) {
        NativeStyle.bodyTextColor = nativeBodyTextColorRes;
    }

    public static void setBtnDrawable(int nativeBtnDrawableRes) {
        NativeStyle.btnDrawable = nativeBtnDrawableRes;
    }

    public static void setPriceTextColor(int nativePriceTextColorRes) {
        NativeStyle.priceTextColor = nativePriceTextColorRes;
    }

    public static void setHeadLineTextColor(int nativeHeadlineTextColorRes) {
        NativeStyle.headLineTextColor = nativeHeadlineTextColorRes;
    }

    public static void setStoreTextColor(int nativeStoreTextColorRes) {
        NativeStyle.storeTextColor = nativeStoreTextColorRes;
    }
}
