/*
 * Turns a view's focus-change callback into a call to the static
 * BaseAddActivity.onEditFocusChanged, supplying the activity bound by create.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.activity.group.BaseAddActivity;

public final class BaseAddFocusChangeListener implements View.OnFocusChangeListener {
    private final BaseAddActivity activity;

    private BaseAddFocusChangeListener(BaseAddActivity activity) {
        this.activity = activity;
    }

    public static View.OnFocusChangeListener create(BaseAddActivity activity) {
        return new BaseAddFocusChangeListener(activity);
    }

    private static View.OnFocusChangeListener newInstance(BaseAddActivity activity) {
        return new BaseAddFocusChangeListener(activity);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Both the view whose focus changed and the new focus state are forwarded unchanged;
        // hasFocus is false when focus leaves the view.
        BaseAddActivity.onEditFocusChanged(activity, view, hasFocus);
    }
}
