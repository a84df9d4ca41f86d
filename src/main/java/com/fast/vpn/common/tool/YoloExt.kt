/*
 * Kotlin extension helpers for Android views, activities and animations. Each ViewPager and
 * AnimatorSet helper builds an anonymous listener that forwards one or more callbacks to the given
 * lambdas and leaves the other callbacks empty. It then registers that listener on the receiver
 * and returns it, so the caller can keep it and remove it later. Every call adds a new listener,
 * so calling a helper twice makes the action run twice. The other helpers start an activity by
 * type, switch view visibility, and build a clickable, colored span inside a TextView.
 */
package com.fast.vpn.common.tool

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.viewpager.widget.ViewPager
import androidx.viewpager.widget.ViewPager.OnPageChangeListener

/**
 * Only scroll-state changes reach the action. The lambda is crossinline because it is called from
 * inside the listener object, where a non-local return is not allowed.
 */
inline fun ViewPager.doOnPageScrollStateChanged(crossinline action: (state: Int) -> Unit)
    : OnPageChangeListener {
    val listener = object : OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) = action(state)
        override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}
        override fun onPageSelected(p0: Int) {}
    }
    addOnPageChangeListener(listener)
    return listener
}
/**
 * The position, offset fraction and pixel offset are passed to the action exactly as ViewPager
 * reports them.
 */
inline fun ViewPager.doOnPageScrolled(
    crossinline action: (position: Int,
             positionOffset: Float,
             positionOffsetPixels: Int) -> Unit
): OnPageChangeListener {
    val listener = object : OnPageChangeListener {
        override fun onPageScrolled(position: Int,
                                    positionOffset: Float,
                                    positionOffsetPixels: Int)
                = action(position, positionOffset, positionOffsetPixels)

        override fun onPageScrollStateChanged(p0: Int) {}
        override fun onPageSelected(p0: Int) {}
    }
    addOnPageChangeListener(listener)
    return listener
}

inline fun ViewPager.doOnPageSelected(
    crossinline action: (position: Int) -> Unit
): OnPageChangeListener {
    val listener = object : OnPageChangeListener {
        override fun onPageSelected(position: Int) = action(position)
        override fun onPageScrollStateChanged(p0: Int) {}
        override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}
    }
    addOnPageChangeListener(listener)
    return listener
}

/**
 * The reified T gives the Intent its target class from the type argument. Extras are attached only
 * for a non-null bundle, so with the default null argument the activity starts without extras.
 */
inline fun <reified T : Activity> Activity.go(bundle: Bundle? = null)
{
    val intent = Intent(this, T::class.java)
    if (bundle != null) intent.putExtras(bundle)
    startActivity(intent)
}

/**
 * Shows [str] as HTML and colors the first occurrence of [discolorStr],
 * making it clickable through [callBack].
 */
fun TextView.setTextStyle(
    str: String,
    discolorStr: String,
    @ColorInt id: Int,
    callBack: ((View) -> Unit)
) {

    // Parsing HTML first means tags in str are not part of the text that is searched and spanned
    // below.
    val spannableString = Html.fromHtml(str)
    val spannableStringBuilder = SpannableStringBuilder()
    spannableStringBuilder.append(spannableString)
    val clickableSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            callBack(widget)
        }
    }
    // Overriding updateDrawState sets the paint color to the given value and turns underlining
    // off. This colors the matched range without underlining it.
    val underlineSpan: UnderlineSpan = object : UnderlineSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = id
            ds.isUnderlineText = false
        }
    }
    // The search is case-sensitive, runs on the parsed plain text and finds only the first match.
    // For example, str "Read <b>Terms</b>" with discolorStr "Terms" gives the text "Read Terms",
    // so start is 5 and end is 10.
    val start = spannableStringBuilder.toString().indexOf(discolorStr, 0, false)
    val end = start + discolorStr.length
    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range out of both spans.
    spannableStringBuilder.setSpan(
        clickableSpan, start, end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannableStringBuilder.setSpan(
        underlineSpan,
        start, end,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan, so
    // callBack would never run.
    movementMethod = LinkMovementMethod.getInstance()
    text = spannableStringBuilder
}

@JvmName("setVisible")
fun View.visible() {
    this.visibility = View.VISIBLE
}

@JvmName("setGone")
fun View.gone() {
    this.visibility = View.GONE
}

/**
 * The same pattern as the ViewPager helpers: only the start callback is forwarded.
 */
inline fun AnimatorSet.doOnAnimationStart(
    crossinline action: (animator: Animator) -> Unit
) : AnimatorListener {
    val listener = object : AnimatorListener {
        override fun onAnimationStart(animator: Animator) = action(animator)
        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationEnd(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
    }
    addListener(listener)
    return listener
}
inline fun AnimatorSet.doOnAnimationCancel(
    crossinline action: (animator: Animator) -> Unit
) : AnimatorListener {
    val listener = object : AnimatorListener {
        override fun onAnimationCancel(animator: Animator) = action(animator)
        override fun onAnimationStart(animator: Animator) {}
        override fun onAnimationEnd(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
    }
    addListener(listener)
    return listener
}
inline fun AnimatorSet.doOnAnimationEnd(
    crossinline action: (animator: Animator) -> Unit
) : AnimatorListener {
    val listener = object : AnimatorListener {
        override fun onAnimationEnd(animator: Animator) = action(animator)
        override fun onAnimationStart(animator: Animator) {}
        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
    }
    addListener(listener)
    return listener
}
inline fun AnimatorSet.doOnAnimationRepeat(
    crossinline action: (animator: Animator) -> Unit
) : AnimatorListener {
    val listener = object : AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) = action(animator)
        override fun onAnimationStart(animator: Animator) {}
        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationEnd(animator: Animator) {}
    }
    addListener(listener)
    return listener
}
/**
 * All four lambdas default to no-ops, so callers can pass only the ones they need by named
 * argument. One listener covers every event.
 */
inline fun AnimatorSet.addOnAnimatorListener(
    crossinline  onAnimationStart: (animator: Animator) -> Unit = {},
    crossinline  onAnimationEnd: (animator: Animator)   -> Unit = {},
    crossinline  onAnimationCancel: (animator: Animator)-> Unit = {},
    crossinline  onAnimationRepeat: (animator: Animator)-> Unit = {}
) : AnimatorListener {
    val listener = object : AnimatorListener {
        override fun onAnimationStart(animator: Animator) = onAnimationStart.invoke(animator)
        override fun onAnimationEnd(animator: Animator) = onAnimationEnd.invoke(animator)
        override fun onAnimationCancel(animator: Animator) = onAnimationCancel.invoke(animator)
        override fun onAnimationRepeat(animator: Animator) = onAnimationRepeat.invoke(animator)
    }
    addListener(listener)
    return listener
}
/**
 * This overload has the same name as the ViewPager member method. Each callback defaults to a
 * no-op, and the default for onPageScrolled ignores all three of its arguments.
 */
inline fun ViewPager.addOnPageChangeListener(
    crossinline  onPageScrollStateChanged  : (state                 : Int)                             -> Unit  = { },
    crossinline  onPageScrolled            : (position              : Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit  = { _, _, _, -> },
    crossinline  onPageSelected            : (position              : Int)                             -> Unit   = { }
) : ViewPager.OnPageChangeListener {
    val listener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) = onPageScrollStateChanged.invoke(state)
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) =
            onPageScrolled.invoke(position, positionOffset, positionOffsetPixels)
        override fun onPageSelected(position: Int) = onPageSelected.invoke(position)
    }
    // The argument is a listener object, not lambdas, so this call resolves to ViewPager's own
    // member method rather than recursing into this extension.
    addOnPageChangeListener(listener)
    return listener
}
