/*
 * Sets the captured view back to enabled when run; like any view change, it has to run on the UI
 * thread.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.BaseFragment;

/**
 * Posted by BaseFragment.disableTemporarily: enables the view again once the delay is over.
 */
public final class DelayEnableRunnable implements Runnable {
    private final BaseFragment fragment;
    private final View view;

    public DelayEnableRunnable(BaseFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        // Calls setEnabled(true) whatever the view's current state is, so running it twice has the
        // same effect as running it once.
        view.setEnabled(true);
    }
}
