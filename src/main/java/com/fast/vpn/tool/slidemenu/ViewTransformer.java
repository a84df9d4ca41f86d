/*
 * Provides static setters that apply one view property (alpha, pivot, scale or translation) to a
 * ViewGroup. Each does nothing when given null, so SlidingMenu can call them before its panels are
 * assigned.
 */
package com.fast.vpn.tool.slidemenu;

import android.view.ViewGroup;

public class ViewTransformer {

    public static void applyAlpha(ViewGroup menu, float alpha) {
        if (menu == null) {
            return;
        }

        menu.setAlpha(alpha);
    }

    /**
     * The pivot is in pixels from the view's left edge and is the fixed point for setScaleX.
     */
    public static void applyPivotX(ViewGroup content, int pivotX) {
        if (content == null) {
            return;
        }

        content.setPivotX(pivotX);
    }

    public static void applyPivotY(ViewGroup content, int pivotY) {
        if (content == null) {
            return;
        }

        content.setPivotY(pivotY);
    }

    public static void applyScaleX(ViewGroup viewGroup, float scale) {
        if (viewGroup == null) {
            return;
        }

        viewGroup.setScaleX(scale);
    }

    public static void applyTranslationX(ViewGroup menu, float translationX) {
        if (menu == null) {
            return;
        }

        menu.setTranslationX(translationX);
    }

    public static void applyScaleY(ViewGroup menu, float scale) {
        if (menu == null) {
            return;
        }

        menu.setScaleY(scale);
    }
}
