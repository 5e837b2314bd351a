/*
 * Packs a GroupTabFragment into a Runnable whose run calls the static GroupTabFragment.refresh on
 * it, putting the refresh off until the Runnable is run.
 */
package unnamed;

import com.quanofen.main.fragment.status.GroupTabFragment;

public final class GroupTabRunnable implements Runnable {
  private final GroupTabFragment fragment;

  private GroupTabRunnable(GroupTabFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public void run() {
    GroupTabFragment.refresh(fragment);
  }

  public static Runnable create(GroupTabFragment fragment) {
    return new GroupTabRunnable(fragment);
  }

  private static Runnable of(GroupTabFragment fragment) {
    return new GroupTabRunnable(fragment);
  }
}
