package com.drameno.android.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off, so the screen's own buttons are the only way to
 * change page.
 */
public class CustomViewPager extends ViewPager {

    public enum SwipeDirection {
        none
    }

    private SwipeDirection direction;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return direction != SwipeDirection.none && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return direction != SwipeDirection.none && super.onInterceptTouchEvent(event);
    }
}
