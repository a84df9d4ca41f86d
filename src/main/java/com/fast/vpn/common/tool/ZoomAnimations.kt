/*
 * Extension functions that build animator sets scaling a view on both axes together. The zoom-in
 * version always starts each axis at scale 1, while the zoom-out version takes explicit start and
 * end values for each axis. Each set is returned unstarted, so the caller must start it and may
 * add listeners first.
 */
package com.fast.vpn.common.tool

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

fun View.getZoomInAnimatorSet(
    duration: Long,
    targetScaleX: Float,
    targetScaleY: Float
): AnimatorSet {
    val upAnimatorX = ObjectAnimator.ofFloat(
        this@getZoomInAnimatorSet, "scaleX", 1f, targetScaleX
    )
    val upAnimatorY = ObjectAnimator.ofFloat(
        this@getZoomInAnimatorSet, "scaleY", 1f, targetScaleY
    )
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(upAnimatorX, upAnimatorY)
    // Setting the duration on the set overrides each child animator's own duration, so both axes
    // finish together.
    animatorSet.duration = duration
    return animatorSet
}

fun View.getZoomOutAnimatorSet(
    duration: Long,
    startScaleX: Float,
    targetScaleX: Float,
    startScaleY: Float,
    targetScaleY: Float
): AnimatorSet {
    val upAnimatorX = ObjectAnimator.ofFloat(
        this@getZoomOutAnimatorSet, "scaleX",
        startScaleX,
        targetScaleX
    )
    val upAnimatorY = ObjectAnimator.ofFloat(
        this@getZoomOutAnimatorSet, "scaleY",
        startScaleY,
        targetScaleY
    )
    val animatorSet = AnimatorSet()
    animatorSet.playTogether(upAnimatorX, upAnimatorY)
    animatorSet.duration = duration
    return animatorSet
}
