/*
 * Binds one FindActivityContextFragment into a Runnable that calls its executeSearch method when
 * run. The fragment is fixed for the object's life, and create is the only way to build one.
 */
package unnamed;

import com.quanofen.main.fragment.find.FindActivityContextFragment;

/**
 * Runnable that asks the given fragment to run its search.
 */
public final class FindActivityRunner implements java.lang.Runnable {
  private final FindActivityContextFragment fragment;

  private FindActivityRunner(FindActivityContextFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.executeSearch();
  }

  public static Runnable create(FindActivityContextFragment fragment) {
    return new FindActivityRunner(fragment);
  }
}
