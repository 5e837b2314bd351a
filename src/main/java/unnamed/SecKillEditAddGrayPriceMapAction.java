/*
 * Stateless, so getInstance hands out one shared object; each item is cast to Long and mapped
 * through the static grayPriceHtmlForAdd.
 */
package unnamed;

import rx.functions.Func1;

/**
 * A stateless Func1 shared as one instance, mapping a Long through grayPriceHtmlForAdd.
 */
public final class SecKillEditAddGrayPriceMapAction implements Func1 {
  private static final SecKillEditAddGrayPriceMapAction INSTANCE = new SecKillEditAddGrayPriceMapAction();

  private SecKillEditAddGrayPriceMapAction() {
  }

  @Override
  public Object call(Object item) {
    // An item that is not a Long throws ClassCastException.
    return com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment.grayPriceHtmlForAdd((java.lang.Long) item);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}
