/*
 * Paints a rounded rectangle whose visible output is the shadow cast by shadowPaint, sized to the
 * view it backs. The chained setters store a value and, for most of them, rebuild the shadow layer
 * from the current radius, offsets and the color fillColor & shadowColor. onBoundsChange rebuilds
 * the path inset by shadowRadius, and draw paints that path. Call attachTo before apply, because
 * apply throws while no view is attached; apply then installs this drawable as the view's
 * background.
 */
package com.fast.vpn.base.widget.shadowlib.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

public class ShadowDrawable extends Drawable {

    private int fillColor = 0;
    private int cornerRadius = 10;
    private int offsetX = 0;
    private int offsetY = 0;
    private int shadowRadius = 20;
    /**
     * The shadow color is masked by fillColor. With fillColor 0xFF336699 and this default
     * 0x96FFFFFF, the layer gets 0x96336699, taking its alpha from here and its RGB from the fill.
     * With the default fillColor 0, the mask gives a fully transparent 0.
     */
    private int shadowColor = 0x96FFFFFF;
    /**
     * Zero means apply leaves the view's layout height alone.
     */
    private int parentHeight = 0;
    private int extraPadding = 0;

    private Paint shadowPaint;
    private Paint backgroundPaint;
    private Path shadowPath;
    private View parentView;
    private RectF rect;

    public ShadowDrawable() {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xFFFFFFFF);
        backgroundPaint.setAntiAlias(true);

        shadowPaint = new Paint();
        shadowPaint.setColor(0);
        shadowPaint.setAntiAlias(true);

        shadowPath = new Path();
    }


    public ShadowDrawable setParentHeight(int h) {
        parentHeight = h;

        // update paint
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, fillColor & shadowColor);

        return this;
    }

    public ShadowDrawable attachTo(View v) {
        // Software rendering is set because older Android hardware renderers do not draw shadow
        // layers on shapes.
        v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        parentView = v;
        // Right padding is shadowRadius plus |offsetX| and bottom padding is shadowRadius plus
        // |offsetY|, so radius 20 with offsetX -5 gives 25. Left and top padding are reset to 0.
        int vertPadding = shadowRadius + Math.abs(offsetX);
        int horizPadding = shadowRadius + Math.abs(offsetY);

        parentView.setPadding(0, 0, vertPadding, horizPadding);

        return this;
    }

    public void apply() {
        if (parentView == null) {
            throw new UnsupportedOperationException("shadow drawable must have a parent");
        }

        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            parentView.setBackground(this);
        } else {
            parentView.setBackgroundDrawable(this);
        }

        // The view must already have layout params, i.e. belong to a parent layout.
        if (parentHeight != 0) {
            parentView.getLayoutParams().height = parentHeight;
        }

        invalidateSelf();
    }

    public ShadowDrawable setFillColor(int color) {
        fillColor = color;

        // update paint
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, fillColor & shadowColor);

        return this;
    }

    public ShadowDrawable setBackgroundColor(int color) {
        fillColor = color;

        // update paint
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, fillColor & shadowColor);

        return this;
    }

    public ShadowDrawable setShadowColor(int color) {
        shadowColor = color;

        // update paint
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, fillColor & shadowColor);

        return this;
    }

    public ShadowDrawable setShadowRadius(int radius) {
        shadowRadius = radius;
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, fillColor & shadowColor);
        return this;
    }

    public ShadowDrawable setOffsetX(int x) {
        offsetX = x;
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, fillColor & shadowColor);
        return this;
    }

    public ShadowDrawable setOffsetY(int y) {
        offsetY = y;
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, fillColor & shadowColor);
        return this;
    }

    /**
     * The new corner radius reaches the path only on the next onBoundsChange, since the shadow
     * layer refresh does not rebuild the path.
     */
    public ShadowDrawable setCornerRadius(int radius) {
        cornerRadius = radius;
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, fillColor & shadowColor);
        return this;
    }

    public ShadowDrawable setShadowAlpha(int alpha) {
        setAlpha(alpha);
        return this;
    }

    public ShadowDrawable setExtraPadding(int extraPadding) {
        this.extraPadding = extraPadding;
        return this;
    }

    @Override public void draw(Canvas canvas) {
        canvas.drawPath(shadowPath, shadowPaint);
    }

    @Override protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        shadowPath.reset();
        // Insetting by shadowRadius on every side leaves room for the blur: bounds of 200x100 with
        // radius 20 give the rect (20,20)-(180,80).
        rect = new RectF(shadowRadius, shadowRadius, bounds.width() - shadowRadius,
                bounds.height() - shadowRadius);

        // The eight values are x/y radius pairs for the four corners, all equal here.
        shadowPath.addRoundRect(rect, new float[] {
                cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius, cornerRadius, cornerRadius, cornerRadius
        }, Path.Direction.CW);
    }

    /**
     * Alpha goes to shadowPaint, the only paint used in draw.
     */
    @Override public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        shadowPaint.setAlpha(alpha);
    }



    @Override public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
