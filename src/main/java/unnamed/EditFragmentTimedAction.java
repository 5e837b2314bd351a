/*
 * Captures a long value at creation and, when run, asks the edit fragment to load the activity
 * with it, so the load can be deferred through any Runnable scheduler.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityEditMainFragment;

public final class EditFragmentTimedAction implements Runnable {

  private final ActivityEditMainFragment fragment;

  /**
   * A primitive copied at creation; later changes to the caller's variable do not affect what
   * run() passes.
   */
  private final long timeMs;

  private EditFragmentTimedAction(ActivityEditMainFragment fragment, long timeMs) {
    this.fragment = fragment;
    this.timeMs = timeMs;
  }

  public static Runnable create(ActivityEditMainFragment fragment, long timeMs) {
    return new EditFragmentTimedAction(fragment, timeMs);
  }

  private static Runnable newInstance(ActivityEditMainFragment fragment, long timeMs) {
    return new EditFragmentTimedAction(fragment, timeMs);
  }

  @Override
  public void run() {
    this.fragment.loadActivity(this.timeMs);
  }
}
