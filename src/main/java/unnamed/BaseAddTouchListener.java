/*
 * Sends a view's touch events to the static BaseAddActivity.onGridTouchStatic, tying each call to
 * the activity captured by create.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.quanofen.main.activity.group.BaseAddActivity;

public final class BaseAddTouchListener implements View.OnTouchListener {
    private final BaseAddActivity activity;

    private BaseAddTouchListener(BaseAddActivity activity) {
        this.activity = activity;
    }

    public static View.OnTouchListener create(BaseAddActivity activity) {
        return new BaseAddTouchListener(activity);
    }

    private static View.OnTouchListener newInstance(BaseAddActivity activity) {
        return new BaseAddTouchListener(activity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true tells the view system the event was consumed; false lets the view's own
        // handling run.
        return BaseAddActivity.onGridTouchStatic(activity, view, event);
    }
}
