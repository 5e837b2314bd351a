/*
 * Holds a FindGroupContextFragment and, when run, calls the static
 * FindGroupContextFragment.triggerRefresh with it; instances come only from create.
 */
package unnamed;

import com.quanofen.main.fragment.find.FindGroupContextFragment;

public final class FindGroupRunner implements java.lang.Runnable {
  private final FindGroupContextFragment fragment;

  private FindGroupRunner(FindGroupContextFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    FindGroupContextFragment.triggerRefresh(fragment);
  }

  public static Runnable create(FindGroupContextFragment fragment) {
    return new FindGroupRunner(fragment);
  }
}
