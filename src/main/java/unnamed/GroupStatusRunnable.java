/*
 * Wraps a GroupStatusFragment in a Runnable that calls the static GroupStatusFragment.refresh with
 * it, so a refresh can be handed to anything that takes a Runnable and runs when that caller
 * chooses.
 */
package unnamed;

import com.quanofen.main.fragment.status.GroupStatusFragment;

public final class GroupStatusRunnable implements Runnable {
  private final GroupStatusFragment fragment;

  private GroupStatusRunnable(GroupStatusFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public void run() {
    GroupStatusFragment.refresh(fragment);
  }

  public static Runnable create(GroupStatusFragment fragment) {
    return new GroupStatusRunnable(fragment);
  }

  private static Runnable of(GroupStatusFragment fragment) {
    return new GroupStatusRunnable(fragment);
  }
}
