/*
 * Connects a Toolbar's menu-item clicks to the static ActivityEditMainFragment.onMenuItemClicked,
 * passing the fragment captured at creation together with the clicked MenuItem.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.activity.ActivityEditMainFragment;

public final class EditMainToolbarListener implements Toolbar.OnMenuItemClickListener {
    private final ActivityEditMainFragment fragment;

    private EditMainToolbarListener(ActivityEditMainFragment fragment) {
        this.fragment = fragment;
    }

    private static Toolbar.OnMenuItemClickListener get(ActivityEditMainFragment fragment) {
        return new EditMainToolbarListener(fragment);
    }

    public static Toolbar.OnMenuItemClickListener create(ActivityEditMainFragment fragment) {
        return new EditMainToolbarListener(fragment);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The static handler's result is returned as it is. True tells the Toolbar that the click
        // was handled, and false tells it that the click was not.
        return ActivityEditMainFragment.onMenuItemClicked(this.fragment, item);
    }
}
