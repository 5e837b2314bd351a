/*
 * Forwards long presses on an adapter view's items to the static
 * BaseAddActivity.onGridItemLongClickStatic for the activity bound by create.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quanofen.main.activity.group.BaseAddActivity;

public final class BaseAddItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final BaseAddActivity activity;

    private BaseAddItemLongClickListener(BaseAddActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemLongClickListener create(BaseAddActivity activity) {
        return new BaseAddItemLongClickListener(activity);
    }

    private static AdapterView.OnItemLongClickListener newInstance(BaseAddActivity activity) {
        return new BaseAddItemLongClickListener(activity);
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        // The handler's boolean is returned as is; under AdapterView's contract, true marks the
        // long press as consumed.
        return BaseAddActivity.onGridItemLongClickStatic(activity, parent, view, position, id);
    }
}
