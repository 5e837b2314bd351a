/*
 * Stateless, so getInstance hands out one shared object; each item is cast to Long and mapped
 * through the static redPriceHtmlForAdd.
 */
package unnamed;

import rx.functions.Func1;

/**
 * A stateless Func1 shared as one instance, mapping a Long through redPriceHtmlForAdd.
 */
public final class SecKillEditAddRedPriceMapAction implements Func1 {
  private static final SecKillEditAddRedPriceMapAction INSTANCE = new SecKillEditAddRedPriceMapAction();

  private SecKillEditAddRedPriceMapAction() {
  }

  @Override
  public Object call(Object item) {
    // An item that is not a Long throws ClassCastException.
    return com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment.redPriceHtmlForAdd((java.lang.Long) item);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}
