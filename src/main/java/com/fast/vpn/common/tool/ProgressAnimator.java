/*
 * Runs a ValueAnimator over integers and writes each value both to a ProgressBar as progress and
 * to a TextView as spaced hours:minutes:seconds text, then reports to a ResultsListener once the
 * animation ends. animateRestProgress forwards to animateProgress with a start of 0, and
 * animateProgressSecondary has the same body as animateProgress. Each method starts the animator
 * before returning it, so callers get a running animation they can cancel or keep.
 */
package com.fast.vpn.common.tool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.vpn.base.task.ResultsListener;

public class ProgressAnimator {

    private static String tag = "ProgressAnimator";

    /**
     * The to argument is an amount added to from, not an end value: from 30 and to 60 run from 30
     * to 90 over duration milliseconds. Either view may be null and is then skipped, but listener
     * is called without a null check when the animation ends.
     */
    public static ValueAnimator animateProgressSecondary(@Nullable final ProgressBar progressBar,
                                                         @Nullable final TextView textView,
                                                         int from,
                                                         int to,
                                                         int duration,
                                                         ResultsListener<Boolean> listener) {
        ValueAnimator progressAnimator = ValueAnimator.ofInt(from, from + to)
                .setDuration(duration);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (progressBar != null) {
                    // The same animated value is used as bar progress and as a count of seconds
                    // for the text, e.g. 3725 sets progress 3725 and text "01  :  02  :  05".
                    progressBar.setProgress((Integer) animation.getAnimatedValue());
                }
                if (textView != null) {
                    String time = TimeFormatter.formatHmsSpaced((Integer) (animation.getAnimatedValue()));
                    // formatHmsSpaced returns null only for 0, so a frame at value 0 leaves the
                    // earlier text in place.
                    if (time != null)
                        textView.setText(time);
                }
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Android also calls onAnimationEnd after a cancel, so the listener receives true
                // whether the animation ran out or was cancelled.
                listener.onResults(true);
            }
        });
        progressAnimator.start();
        return progressAnimator;
    }


    public static ValueAnimator animateProgress(@Nullable final ProgressBar progressBar,
                                                @Nullable final TextView textView,
                                                int from,
                                                int to,
                                                int duration,
                                                ResultsListener<Boolean> listener) {
        ValueAnimator progressAnimator = ValueAnimator.ofInt(from, from + to)
                .setDuration(duration);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (progressBar != null) {
                    progressBar.setProgress((Integer) animation.getAnimatedValue());
                }
                if (textView != null) {
                    String time = TimeFormatter.formatHmsSpaced((Integer) (animation.getAnimatedValue()));
                    if (time != null)
                        textView.setText(time);
                }
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                listener.onResults(true);
            }
        });
        progressAnimator.start();
        return progressAnimator;
    }

    /**
     * Counts from 0 up to rest_s, e.g. rest_s 600 ends on "00  :  10  :  00"; the first frame, at
     * 0, does not change the text.
     */
    public static ValueAnimator animateRestProgress(@Nullable final ProgressBar progressBar,
                                                    @Nullable final TextView textView,
                                                    int rest_s,
                                                    int duration,
                                                    ResultsListener<Boolean> listener) {
        return animateProgress(progressBar, textView, 0, rest_s, duration, listener);
    }
}
