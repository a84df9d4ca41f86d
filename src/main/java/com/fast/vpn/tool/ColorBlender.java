/*
 * Blends two RGB colors channel by channel at a fraction set through chained setters. Both results
 * are built with Color.rgb, so they are always fully opaque.
 */
package com.fast.vpn.tool;

import android.graphics.Color;

public class ColorBlender {

    private int fromColor;
    private int toColor;
    private float shade;

    /**
     * Each channel moves from fromColor toward toColor by shade, and the cast cuts the step toward
     * zero. For example, red 100 to 155 at shade 0.5 gives 100 + (int) 27.5 = 127. Shade is used
     * as given, with no clamping.
     */
    public int blend() {
        int fromR = Color.red(fromColor);
        int fromG = Color.green(fromColor);
        int fromB = Color.blue(fromColor);
        int toR = Color.red(toColor);
        int toG = Color.green(toColor);
        int toB = Color.blue(toColor);
        return Color.rgb(fromR + (int) ((float) (toR - fromR) * shade),
                fromG + (int) ((float) (toG - fromG) * shade),
                fromB + (int) ((float) (toB - fromB) * shade));
    }

    /**
     * Steps back from toColor by the same cut amount, so rounding lands on the other side. The
     * same 100 to 155 at 0.5 gives 155 - 27 = 128, while blend gives 127.
     */
    public int blendInverse() {
        int fromR = Color.red(fromColor);
        int fromG = Color.green(fromColor);
        int fromB = Color.blue(fromColor);
        int toR = Color.red(toColor);
        int toG = Color.green(toColor);
        int toB = Color.blue(toColor);
        return Color.rgb(toR - (int) ((float) (toR - fromR) * shade),
                toG - (int) ((float) (toG - fromG) * shade),
                toB - (int) ((float) (toB - fromB) * shade));
    }

    public ColorBlender setFromColor(int mFromColor) {
        this.fromColor = mFromColor;
        return this;
    }

    public ColorBlender setShade(float mShade) {
        this.shade = mShade;
        return this;
    }

    public ColorBlender setToColor(int mToColor) {
        this.toColor = mToColor;
        return this;
    }

}
