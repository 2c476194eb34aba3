/*
 * Small replacement for the swipe layout library (com.daimajia.swipe), which no registry here
 * serves: a row whose last child (the surface) can be dragged left to reveal its first child (the
 * bottom view, at the row's end).
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private float downX;
    private float startTranslation;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    private int getBottomWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    /**
     * Moves the surface at once with no animation, unlike the library's SwipeLayout, whose open()
     * and close() slide it smoothly by default; close() below does the same here.
     */
    public void open() {
        getSurfaceView().setTranslationX(-getBottomWidth());
    }

    public void close() {
        getSurfaceView().setTranslationX(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            startTranslation = getSurfaceView().getTranslationX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float translation = Math.max(-getBottomWidth(), Math.min(0, startTranslation + event.getX() - downX));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                getSurfaceView().setTranslationX(translation);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (-translation >= getBottomWidth() / 2f && getBottomWidth() > 0) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return true;
        }
    }
}
