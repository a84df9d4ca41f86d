/*
 * Expands and collapses a detail view inside a RecyclerView row. The row's height is animated
 * through ItemAnimations, and on expand the detail fades in once the height change is done.
 * ExpandController keeps the one expanded adapter position: toggle changes it and animates the
 * rows involved, while updateView reapplies it without animation on every bind, so recycled rows
 * show the right state. Callers pass an ExpandListener to hear when an animated change has
 * settled.
 */
package com.fast.vpn.common.more.faq.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ExpandHelper {

    /**
     * The detail is hidden first so the row remeasures to its smaller height, and the animator
     * then shrinks the row from its current height to that one. Alpha is set to 0 so a later
     * expand can fade the detail back in.
     */
    public static void collapse(final RecyclerView.ViewHolder viewHolder, final View expandedView,
                                boolean animate, final ExpandListener listener) {
        if(animate) {
            expandedView.setVisibility(View.GONE);
            Animator animator =
                    ItemAnimations.createExpandAnimator(viewHolder);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                        expandedView.setVisibility(View.GONE);
                        expandedView.setAlpha(0f);
                        if(listener != null) {
                            listener.onExpandStateChanged(viewHolder, false /*expanded*/ );
                        }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    expandedView.setVisibility(View.GONE);
                    expandedView.setAlpha(0f);
                    if(listener != null) {
                        listener.onExpandStateChanged(viewHolder, false /*expanded*/ );
                    }
                }
            });
            animator.setDuration(300);
            animator.start();
        } else {
            expandedView.setVisibility(View.GONE);
            expandedView.setAlpha(0f);
        }
    }

    public static void expand(final RecyclerView.ViewHolder viewHolder, final View expandedView,
                              boolean animate, final ExpandListener listener) {
        if (expandedView == null) {
            return;
        }

        if (animate) {
            // Made visible before the animator is built so the measuring inside it counts the
            // detail view's height.
            expandedView.setVisibility(View.VISIBLE);
            Animator animator = ItemAnimations.createExpandAnimator(viewHolder);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                        Animator alphaAnimator = ObjectAnimator.ofFloat(expandedView, View.ALPHA,
                                1f);
                        // Keeps the holder from being recycled while the fade runs.
                        alphaAnimator.addListener(new ItemAnimations.ViewHolderRecycleListener(viewHolder));
                        alphaAnimator.start();

                        if(listener != null) {
                            listener.onExpandStateChanged(viewHolder, true /*expanded*/);
                        }
                }
            });
            animator.setDuration(300);
            animator.start();
        } else {
            expandedView.setVisibility(View.VISIBLE);
            expandedView.setAlpha(1f);
        }
    }

    /**
     * Holds at most one expanded position; NO_POSITION means none is expanded.
     */
    public static class ExpandController<VH extends RecyclerView.ViewHolder & ExpandableViewHolder> {

        private int expandedPosition = RecyclerView.NO_POSITION;

        public ExpandController() {}

        /**
         * Call on every bind: with position 3 expanded, binding 3 shows its detail and binding any
         * other position hides it, both at once.
         */
        public void updateView(VH holder, int position) {
            if(position == expandedPosition) {
                expand(holder, holder.getExpandView(), false, null);
            }
            else {
                collapse(holder, holder.getExpandView(), false, null);
            }
        }

        public boolean isExpanded(VH holder) {
            return expandedPosition == holder.getPosition();
        }

        /**
         * Tapping the expanded position collapses it. Otherwise, with 2 expanded and 5 tapped, 5
         * is stored and expanded, and row 2 collapses only if its holder is still attached; a
         * detached row is hidden by updateView on its next bind. The item view's parent must be
         * the RecyclerView, and every holder in it must implement ExpandableViewHolder.
         */
        public void toggle(final VH holder, final ExpandListener listener) {
            if(expandedPosition == holder.getPosition()) {
                expandedPosition = RecyclerView.NO_POSITION;
                collapse(holder, holder.getExpandView(), true, listener);
            } else {
                int prev = expandedPosition;
                expandedPosition =  holder.getPosition();

                expand(holder, holder.getExpandView(), true, listener);

                RecyclerView.ViewHolder previous = ((RecyclerView) holder.itemView.getParent())
                        .findViewHolderForPosition(prev);

                if(previous != null) {
                    collapse(previous, ((ExpandableViewHolder) previous).getExpandView(), true, listener);
                }
            }
        }
    }

    public interface ExpandableViewHolder {
        View getExpandView();
    }

    public interface ExpandListener<VH extends RecyclerView.ViewHolder & ExpandableViewHolder> {
        void onExpandStateChanged(VH holder, boolean isExpanding);
    }

}
