package com.telrania.mp3music.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Tells the direction of a fling: the axis it moved along most, and which way.
 */
public class OnSwipeListener extends GestureDetector.SimpleOnGestureListener {

    public enum Direction {
        up, down, left, right
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.abs(dx) > Math.abs(dy)) {
            return onSwipe(dx > 0 ? Direction.right : Direction.left);
        }
        return onSwipe(dy > 0 ? Direction.down : Direction.up);
    }

    /**
     * Returns whether the swipe was handled.
     */
    public boolean onSwipe(Direction direction) {
        return false;
    }
}
