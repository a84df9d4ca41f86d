/*
 * Draws eight dots spaced evenly on a ring. Each dot's radius comes from a triangle wave shifted
 * by the animator's value, so the dot sizes ripple around the ring. The first onDraw starts the
 * animator and fixes the centre and ring radius from the view size. After that, startAnimation
 * re-posts itself every animator duration, and each frame copies the animated value into
 * animatedOffset and invalidates.
 */
package com.fast.vpn.common.more.faq;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.fast.vpn.common.R;

public class CircleLoadingView extends View {

	/**
	 * Sets both the triangle wave's period and the animator's range, and is also the inset
	 * subtracted from the ring radius.
	 */
	private int wavePeriod = 22;

	public CircleLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public CircleLoadingView(Context context) {
		super(context);
		initPaint(context);
	}

	//triangle wave
	private float triangleWave(float x) {
		float res = 0f;
		if (x <= wavePeriod / 2) {
			res = x;
		} else if (x >= wavePeriod && x < wavePeriod * 3 / 2) {
			res = x - wavePeriod;
		} else if (x >= wavePeriod / 2 && x < wavePeriod) {
			res = wavePeriod - x;
		} else if (x >= wavePeriod * 3 / 2) {
			res = wavePeriod * 2 - x;
		}
		return res;
	}

	//init paint

	private ValueAnimator animator;
	private boolean initialized = false;
	private int centerX, centerY;
	private float radius;
	private float fullAngle;
	private float animatedOffset = 10f;
	private Paint paint;

	private void initPaint(Context context) {
		paint = new Paint();
		paint.setColor(context.getResources().getColor(R.color.color_00D981));
	}


	/**
	 * Starts or restarts the 1000 ms linear run from 0 to wavePeriod. It then schedules itself
	 * again after the same duration, so the loop continues for as long as the posted callbacks
	 * run.
	 */
	private void startAnimation() {
		if (animator == null) {
			animator = ValueAnimator.ofFloat(0, wavePeriod);
			animator.setInterpolator(new LinearInterpolator());
			animator.setDuration(1000);
			animator.start();
		} else {
			animator.start();
		}

		this.postDelayed(new Runnable() {
			@Override
			public void run() {
				startAnimation();
				invalidate();
			}
		}, animator.getDuration());
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Geometry is computed once, on the first draw, when getWidth and getHeight are known. The
		// ring radius is half the width minus wavePeriod.
		if (!initialized) {
			initialized = true;
			startAnimation();
			centerX = getWidth() / 2;
			centerY = getHeight() / 2;
			fullAngle = (float) Math.PI * 2;
			radius = centerX - wavePeriod;
		}
		// Dot k (0 to 7) sits at an angle of k × 45°, using sin for x and cos for y, so dot 0 lies
		// directly below the centre. Its radius is triangleWave(2k + animatedOffset).
		float cx = (float) (centerX + radius * Math.sin(0));
		float cy = (float) (centerY + radius * Math.cos(0));
		float cr = 0 + animatedOffset;
		float angle = 0;

		canvas.drawCircle(cx, cy, triangleWave(cr), paint);

		cx = (float) (centerX + radius * Math.sin(angle + fullAngle / 8));
		cy = (float) (centerY + radius * Math.cos(angle + fullAngle / 8));
		canvas.drawCircle(cx, cy, triangleWave(2 + cr), paint);

		cx = (float) (centerX + radius * Math.sin(angle + fullAngle / 8 * 2));
		cy = (float) (centerY + radius * Math.cos(angle + fullAngle / 8 * 2));
		canvas.drawCircle(cx, cy, triangleWave(4 + cr), paint);

		cx = (float) (centerX + radius * Math.sin(angle + fullAngle / 8 * 3));
		cy = (float) (centerY + radius * Math.cos(angle + fullAngle / 8 * 3));
		canvas.drawCircle(cx, cy, triangleWave(6 + cr), paint);

		cx = (float) (centerX + radius * Math.sin(angle + fullAngle / 8 * 4));
		cy = (float) (centerY + radius * Math.cos(angle + fullAngle / 8 * 4));
		canvas.drawCircle(cx, cy, triangleWave(8 + cr), paint);

		cx = (float) (centerX + radius * Math.sin(angle + fullAngle / 8 * 5));
		cy = (float) (centerY + radius * Math.cos(angle + fullAngle / 8 * 5));
		canvas.drawCircle(cx, cy, triangleWave(10 + cr), paint);

		cx = (float) (centerX + radius * Math.sin(angle + fullAngle / 8 * 6));
		cy = (float) (centerY + radius * Math.cos(angle + fullAngle / 8 * 6));
		canvas.drawCircle(cx, cy, triangleWave(12 + cr), paint);

		cx = (float) (centerX + radius * Math.sin(angle + fullAngle / 8 * 7));
		cy = (float) (centerY + radius * Math.cos(angle + fullAngle / 8 * 7));
		canvas.drawCircle(cx, cy, triangleWave(14 + cr), paint);

		// While the animator runs, each frame copies its value into animatedOffset and requests
		// another draw. Once it stops, the offset holds until the next delayed restart.
		if (animator.isRunning()) {
			animatedOffset = (float) animator.getAnimatedValue();
			invalidate();
		}

	}
}
