/*
 * Runnable that, when run, calls the static ActivityEditMainFragment.runRefresh with the fragment
 * captured at creation. This lets the refresh be posted to a Handler or a View and run later.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityEditMainFragment;

public final class EditMainRefreshTask implements Runnable {
    private final ActivityEditMainFragment fragment;

    private EditMainRefreshTask(ActivityEditMainFragment fragment) {
        this.fragment = fragment;
    }

    private static Runnable get(ActivityEditMainFragment fragment) {
        return new EditMainRefreshTask(fragment);
    }

    public static Runnable create(ActivityEditMainFragment fragment) {
        return new EditMainRefreshTask(fragment);
    }

    @Override
    public void run() {
        ActivityEditMainFragment.runRefresh(this.fragment);
    }
}
