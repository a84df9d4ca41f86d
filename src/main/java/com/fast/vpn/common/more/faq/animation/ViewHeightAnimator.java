/*
 * Drives a view's height frame by frame: an int ValueAnimator runs from start to end, and each
 * value is written into the view's layout height and the params are set again so a new layout is
 * requested. The duration is left to callers.
 */
package com.fast.vpn.common.more.faq.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class ViewHeightAnimator {

    public static Animator createHeightAnimator(View targetView, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new HeightUpdateListener(targetView));
        return animator;
    }

    public static class HeightUpdateListener implements
            ValueAnimator.AnimatorUpdateListener {

        private final View targetView;

        public HeightUpdateListener(View targetView) {
            this.targetView = targetView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            // ofInt yields boxed Integer values.
            layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
            targetView.setLayoutParams(layoutParams);
        }
    }

}
