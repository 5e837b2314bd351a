package unnamed;

import com.quanofen.main.fragment.shop.UserDetailFragment;

/**
 * Runnable that calls tintStatusBar on the held fragment when it runs, so the call waits until
 * it is posted and run.
 */
public final class UserDetailRunnable implements Runnable {
  private final UserDetailFragment fragment;

  private UserDetailRunnable(UserDetailFragment fragment) {
    this.fragment = fragment;
  }

  @java.lang.Override
  public void run() {
    fragment.tintStatusBar();
  }

  public static Runnable create(UserDetailFragment fragment) {
    return new UserDetailRunnable(fragment);
  }

  private static Runnable of(UserDetailFragment fragment) {
    return new UserDetailRunnable(fragment);
  }
}
