/*
 * A horizontal scroll view whose single LinearLayout child holds a menu and a content panel side
 * by side. Scroll 0 shows the menu, and scrollX equal to the menu width hides it. On first measure
 * it sizes the menu to two-thirds of the screen and the content to the full screen, and scrolling
 * scales the content between 0.8 and 1.0. When the finger lifts, a fast move toggles the menu;
 * otherwise it snaps open or closed around the halfway point. isOpen records which way the last
 * call or gesture scrolled.
 */
package com.fast.vpn.tool.slidemenu;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SlidingMenu extends HorizontalScrollView {

    /**
     * Per-callback scroll change, in pixels, above which a movement counts as a fling.
     */
    private static int MIN_SCROLL_SPEED = 30;
    private static final String TAG = SlidingMenu.class.getSimpleName();
    private ViewGroup mMenu;
    private ViewGroup mContent;
    private View mMask;
    private int mScreenWidth;
    /**
     * onMeasure overwrites this with a third of the screen width before using it.
     */
    private int mMenuRightPadding = 30;
    private int mScrollX;
    private int mHalfMenuWidth;
    private int mMenuWidth;
    /**
     * Set on the first layout that reports a change; after that, onMeasure stops resizing the
     * children.
     */
    private boolean once;
    private boolean isScroll = false;

    public boolean isOpen = false;

    public SlidingMenu(Context context) {
        super(context);
    }

    /**
     * Scrolling to mMenuWidth pushes the menu off the left edge.
     */
    public void closeMenu() {

        if (isOpen) {
            smoothScrollTo(mMenuWidth, 0);
            isOpen = false;
        }
        if (mMask != null) {
            mMask.setClickable(false);
        }
    }

    private boolean closeOnce = false;

    /**
     * Skips the isOpen check and acts only on its first call, which hides the menu at startup.
     */
    public void closeMenuOnce() {
        if (!closeOnce) {
            closeOnce = true;
            smoothScrollTo(mMenuWidth, 0);
            isOpen = false;
        }
    }

    public int getScreenWidth(Context c) {
        WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
        Point outSize = new Point();
        // From API 17, getRealSize includes the system bars; older versions fall back to getSize.
        if (Build.VERSION.SDK_INT >= 17) {
            wm.getDefaultDisplay().getRealSize(outSize);
        } else {
            wm.getDefaultDisplay().getSize(outSize);
        }
        return outSize.x;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (once && !twice) {
            twice = true;
        }
        if (changed) {
            once = true;
        }
    }

    private boolean twice;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!once) {
            // Requires child 0 to be a LinearLayout holding the menu at index 0 and the content at
            // index 1.
            LinearLayout mWapper = (LinearLayout) this.getChildAt(0);
            ViewGroup mMenu = (ViewGroup) mWapper.getChildAt(0);
            ViewGroup mContent = (ViewGroup) mWapper.getChildAt(1);

            // For example, a 1080 px screen gives padding 360, menu width 720 and half width 360.
            mMenuWidth = mScreenWidth - (mMenuRightPadding = mScreenWidth / 3);
            mHalfMenuWidth = mMenuWidth / 2;

            mMenu.getLayoutParams().width = mMenuWidth;
            mContent.getLayoutParams().width = mScreenWidth;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scale is 0 fully open and 1 fully closed, so content scales from 0.8 to 1.0. With width
        // 720 and l = 360, scale is 0.9. The pivot sits at the left edge, halfway down. mContent
        // must already be set, because its height is read directly.
        float scale = l * 1.0f / mMenuWidth;
        float scaleContent = 0.8f + 0.2f * scale;
        ViewTransformer.applyPivotX(mContent, 0);
        ViewTransformer.applyPivotY(mContent, mContent.getHeight() / 2);
        ViewTransformer.applyScaleX(mContent, scaleContent);
        ViewTransformer.applyScaleY(mContent, scaleContent);
        // disX is the movement since the last callback. Passing 30 px while not already flinging
        // marks a fling, and any step smaller than 5 px clears it, as when the scroll settles.
        int disX = l - oldl;
        if (!isScroll) {
            if (disX > MIN_SCROLL_SPEED || disX < -MIN_SCROLL_SPEED) {
                isScroll = true;
                mScrollX = disX;
            }
        }
        if (disX < 5 && disX > -5) {
            isScroll = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (ev.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(ev);
        }
        // A fling flips the current state, whatever its direction.
        if (isScroll) {
            toggle();
            return true;
        }
        // Without a fling, having more than half the menu hidden closes it; otherwise it opens.
        if (getScrollX() > mHalfMenuWidth) {
            smoothScrollTo(mMenuWidth, 0);
            isOpen = false;
        } else {
            smoothScrollTo(0, 0);
            isOpen = true;
        }
        return true;
    }

    public void openMenu() {
        if (isOpen) {
            return;
        }
        smoothScrollTo(0, 0);
        isOpen = true;
        if (mMask != null) {
            mMask.setClickable(true);
        }
    }

    public void setMenuAndContent(ViewGroup menu, ViewGroup content) {
        mContent = content;
        mMenu = menu;
        // Posted so the initial close runs on a later main-thread pass, once layout has given the
        // scroll a range.
        post(new Runnable() {
            @Override
            public void run() {
                closeMenuOnce();
            }
        });
    }

    public void toggle() {
        if (isOpen) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Used for XML inflation; the screen width is read here for the later sizing in onMeasure.
        mScreenWidth = getScreenWidth(context);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScreenWidth = getScreenWidth(context);
        mMenuRightPadding = mScreenWidth / 3;
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

}
