/*
 * Forwards list item clicks to the static BaseAddActivity.onLocationItemSelected, along with an
 * activity and a raw List that are both fixed when create is called.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.quanofen.main.activity.group.BaseAddActivity;

import java.util.List;

public final class BaseAddItemClickListener implements AdapterView.OnItemClickListener {
    private final BaseAddActivity activity;
    /**
     * The raw List is kept by reference, so the handler sees whatever the list holds at click time
     * rather than its contents at creation.
     */
    private final List list;

    private BaseAddItemClickListener(BaseAddActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    public static AdapterView.OnItemClickListener create(BaseAddActivity activity, List list) {
        return new BaseAddItemClickListener(activity, list);
    }

    private static AdapterView.OnItemClickListener newInstance(BaseAddActivity activity, List list) {
        return new BaseAddItemClickListener(activity, list);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        BaseAddActivity.onLocationItemSelected(activity, list, parent, view, position, id);
    }
}
