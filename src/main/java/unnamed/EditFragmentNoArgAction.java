/*
 * Wraps the edit fragment's validate-and-save step in a Runnable so it can be posted or scheduled;
 * each run calls that method once.
 */
package unnamed;

import com.quanofen.main.fragment.activity.ActivityEditMainFragment;

public final class EditFragmentNoArgAction implements Runnable {

  private final ActivityEditMainFragment fragment;

  private EditFragmentNoArgAction(ActivityEditMainFragment fragment) {
    this.fragment = fragment;
  }

  public static Runnable create(ActivityEditMainFragment fragment) {
    return new EditFragmentNoArgAction(fragment);
  }

  private static Runnable newInstance(ActivityEditMainFragment fragment) {
    return new EditFragmentNoArgAction(fragment);
  }

  /**
   * Takes no input, so whatever state the fragment holds when run() executes is what gets
   * validated.
   */
  @Override
  public void run() {
    this.fragment.validateAndSave();
  }
}
