package unnamed;

import com.quanofen.main.fragment.status.FriendsStatusFragment;

/**
 * Runnable that calls startRefresh on the held fragment when it runs, so the refresh happens at
 * run time.
 */
public final class FriendsStatusRunnable implements Runnable {
  private final FriendsStatusFragment fragment;

  private FriendsStatusRunnable(FriendsStatusFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public void run() {
    fragment.startRefresh();
  }

  public static Runnable create(FriendsStatusFragment fragment) {
    return new FriendsStatusRunnable(fragment);
  }

  private static Runnable of(FriendsStatusFragment fragment) {
    return new FriendsStatusRunnable(fragment);
  }
}
