package unnamed;

import com.quanofen.main.fragment.find.FindActivityContextFragment;

/**
 * Runnable that asks the given fragment to run its search through a static entry point on the
 * fragment class.
 */
public final class FindActivityRunner implements java.lang.Runnable {
  private final FindActivityContextFragment fragment;

  private FindActivityRunner(FindActivityContextFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    FindActivityContextFragment.triggerSearch(fragment);
  }

  public static Runnable create(FindActivityContextFragment fragment) {
    return new FindActivityRunner(fragment);
  }
}
