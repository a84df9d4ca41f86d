/*
 * Draws a four-bar signal strength indicator whose bars are coloured by the level given to
 * setSignal. onDraw hands the current level and canvas to drawBars, which sizes and places every
 * bar from the view's current width and height.
 */
package com.fast.vpn.common.tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.fast.vpn.common.R;

public class SignalView extends View {
    private int signal = 0;

    public SignalView(Context context) {
        super(context);
    }

    public SignalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SignalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SignalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Bars are vertical lines standing on the bottom edge at 2/19, 7/19, 12/19 and 17/19 of the
     * width, reaching up to 3/5, 2/5, 1/5 and 0 of the height, with a stroke 3/19 of the width. In
     * int arithmetic a 38 px wide view gets a 6 px stroke and bars at x 4, 14, 24 and 34.
     */
    private Canvas drawBars(int level, @Nullable Canvas canvas) {
        if (canvas == null) {
            canvas = new Canvas();
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(getWidth() * 3 / 19);
        // Colour by level: 1 or less colours only the first bar color_EB983B; 2 colours the first
        // two color_EB983B; 3 colours the first three color_5CD74B; 4 or more colours all four
        // color_5CD74B; the remaining bars use color_D8D8D8.
        if (level <= 2) {
            paint.setColor(getResources().getColor(R.color.color_EB983B));
        } else {
            paint.setColor(getResources().getColor(R.color.color_5CD74B));
        }
        canvas.drawLine(getWidth() * 2 / 19, getHeight(), getWidth() * 2 / 19, getHeight() * 3 / 5, paint); //level1

        if (level <= 2 && level > 1) {
            paint.setColor(getResources().getColor(R.color.color_EB983B));
        } else if (level > 2) {
            paint.setColor(getResources().getColor(R.color.color_5CD74B));
        } else {
            paint.setColor(getResources().getColor(R.color.color_D8D8D8));
        }
        canvas.drawLine(getWidth() * 7 / 19, getHeight(), getWidth() * 7 / 19, getHeight() * 2 / 5, paint); //level2

        if (level <= 2) {
            paint.setColor(getResources().getColor(R.color.color_D8D8D8));
        } else {
            paint.setColor(getResources().getColor(R.color.color_5CD74B));
        }
        canvas.drawLine(getWidth() * 12 / 19, getHeight(), getWidth() * 12 / 19, getHeight() * 1 / 5, paint); //level 3

        if (level <= 3) {
            paint.setColor(getResources().getColor(R.color.color_D8D8D8));
        } else {
            paint.setColor(getResources().getColor(R.color.color_5CD74B));
        }
        canvas.drawLine(getWidth() * 17 / 19, getHeight(), getWidth() * 17 / 19, 0, paint); //level4
        canvas.save();
        return canvas;

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBars(signal, canvas);
    }

    /**
     * Only stores the level; the view shows it at its next onDraw, so a caller needs to trigger a
     * redraw, for example with invalidate, to see the change.
     */
    public void setSignal(int signal) {
        this.signal = signal;
    }
}
