package com.quanofen.main.recycler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.quanofen.main.recycler.adapter.FooterViewAdapterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshLoadLayoutTest {

    /** A list with only a load-more listener, swiped up to its end, asks that listener for more. */
    @Test
    public void theLoadMoreListenerIsAskedAtTheEndOfTheList() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        RefreshLoadLayout layout = new RefreshLoadLayout(screen);
        AttractionsRecyclerView list = new AttractionsRecyclerView(screen);
        list.setId(android.R.id.list);
        layout.addView(list);
        layout.setRecyclerView();
        layout.setAdapter(new FooterViewAdapterTest.ThreeRows());
        boolean[] asked = {false};
        layout.setOnLoadMoreListener(() -> asked[0] = true);
        screen.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        // a finger swipes the list up, from y 400 to 100, and lifts
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 100; y -= 20)
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 400 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue("the load-more listener was not asked", asked[0]);
    }
}
