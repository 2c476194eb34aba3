/*
 * Unit checks of two rules outside the UI. Utilities converts between milliseconds, an "m:ss" or
 * "h:mm:ss" label and a percent of a track. OnSwipeListener maps a fling to a direction.
 * Robolectric supplies only an application Context and MotionEvent.
 */
package com.telrania.mp3music;

import android.view.MotionEvent;

import com.telrania.mp3music.listener.OnSwipeListener;
import com.telrania.mp3music.utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest {

    @Test
    public void timesAndProgressConvert() {
        Utilities utilities = new Utilities(RuntimeEnvironment.getApplication());
        // 999 ms rounds down to 0:00, 65000 ms is 1 min 5 s, and 3723000 ms is 1 h 2 min 3 s,
        // where the hour part appears.
        assertEquals("0:00", utilities.milliSecondsToTimer(999));
        assertEquals("1:05", utilities.milliSecondsToTimer(65000));
        assertEquals("1:02:03", utilities.milliSecondsToTimer(3723000));

        // A zero total gives 0 %; 70500 of 282000 is exactly one quarter, so 25.
        assertEquals(0, utilities.getProgressPercentage(5000, 0));
        assertEquals(25, utilities.getProgressPercentage(70500, 282000));
        assertEquals(100, utilities.getProgressPercentage(282000, 282000));

        assertEquals(0, utilities.progressToTimer(0, 282000));
        // 50 % of 282000 ms is 141000 ms.
        assertEquals(141000, utilities.progressToTimer(50, 282000));
        // No overflow on long tracks: 99 % of ten hours.
        assertEquals(35640000, utilities.progressToTimer(99, 36000000));
    }

    @Test
    public void aFlingIsASwipeAlongItsLongerAxis() {
        final List<OnSwipeListener.Direction> swipes = new ArrayList<>();
        OnSwipeListener listener = new OnSwipeListener() {
            @Override
            public boolean onSwipe(Direction direction) {
                swipes.add(direction);
                return true;
            }
        };
        // Each pair is the dx, dy from down to up, and the velocity is the same vector times 20.
        // The larger of |dx| and |dy| picks the axis, with positive y pointing down, so {-100, 40}
        // is left and {30, 60} is down.
        float[][] moves = {{0, 100}, {0, -100}, {-100, 40}, {100, -40}, {30, 60}};
        for (float[] move : moves) {
            MotionEvent start = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0);
            MotionEvent end = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 200 + move[0], 200 + move[1], 0);
            // onFling is called directly; its return value is not checked, only the directions
            // that onSwipe records.
            listener.onFling(start, end, move[0] * 20, move[1] * 20);
        }
        assertEquals(Arrays.asList(OnSwipeListener.Direction.down, OnSwipeListener.Direction.up,
                OnSwipeListener.Direction.left, OnSwipeListener.Direction.right, OnSwipeListener.Direction.down), swipes);
    }
}
