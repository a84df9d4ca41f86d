/*
 * Builds the height animators used for expanding and collapsing. Each one reads the view's current
 * height, remeasures the view to its natural wrap-content height at the parent's width, and
 * animates the layout height between the two through ViewHeightAnimator. When the animation ends,
 * the layout params go back to MATCH_PARENT by WRAP_CONTENT so the view sizes itself again. The
 * ViewHolder variant also keeps the holder from being recycled while it runs.
 */
package com.fast.vpn.common.more.faq.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ItemAnimations {

    /**
     * A parent is required because its measured width bounds the remeasure.
     */
    public static Animator createExpandAnimator(View targetView) {

        View parentView = (View)targetView.getParent();
        if (parentView == null) {
            throw new IllegalStateException("Cannot animate the activity_summary of a view that has no parent");
        }

        // Read before measure() overwrites the measured height.
        int start = targetView.getMeasuredHeight();

        // Width is at most the parent's width and height is unconstrained, so the result is the
        // height the content wants. A row at 120 px whose detail just became visible might measure
        // 300, giving an animation from 120 to 300.
        targetView.measure(
                View.MeasureSpec.makeMeasureSpec(parentView
                        .getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));

        int end = targetView.getMeasuredHeight();

        Animator animator = ViewHeightAnimator.createHeightAnimator(targetView, start, end);

        // Without this the view would stay fixed at the last animated pixel height.
        animator.addListener(new LayoutSizeListener(targetView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return animator;

    }

    public static Animator createExpandAnimator(RecyclerView.ViewHolder viewHolder) {

        View parentView = (View) viewHolder.itemView.getParent();
        if (parentView == null) {
            throw new IllegalStateException("Cannot animate the activity_summary of a view that has no parent");
        }

        int start = viewHolder.itemView.getMeasuredHeight();

        viewHolder.itemView
                .measure(View.MeasureSpec.makeMeasureSpec(parentView
                                .getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));

        int end = viewHolder.itemView.getMeasuredHeight();

        Animator animator = ViewHeightAnimator.createHeightAnimator(viewHolder.itemView, start, end);

        // Recycling is blocked on start and allowed again on end or cancel, so each block is
        // paired with a release.
        animator.addListener(new ViewHolderRecycleListener(viewHolder));
        animator.addListener(new LayoutSizeListener(viewHolder.itemView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return animator;
    }

    /**
     * Writes the given width and height into the view's layout params when the animation ends.
     */
    public static class LayoutSizeListener extends AnimatorListenerAdapter {

        private final View targetView;
        private final int width;
        private final int height;

        public LayoutSizeListener(View targetView, int width, int height) {
            this.targetView = targetView;
            this.width = width;
            this.height = height;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            targetView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Keeps a holder out of the recycle pool while the animation it listens to is running.
     */
    public static class ViewHolderRecycleListener extends AnimatorListenerAdapter {

        private final RecyclerView.ViewHolder viewHolder;

        public ViewHolderRecycleListener(RecyclerView.ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            viewHolder.setIsRecyclable(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            viewHolder.setIsRecyclable(true);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            viewHolder.setIsRecyclable(true);
        }
    }

}
