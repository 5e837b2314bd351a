/*
 * Adapts the static grayPriceHtmlForDelete to RxJava's raw Func1 so it can be passed to a map
 * step. One shared instance serves all callers because it keeps no fields.
 */
package unnamed;

import rx.functions.Func1;

/**
 * A stateless Func1 shared as one instance, mapping a Long through grayPriceHtmlForDelete.
 */
public final class SecKillEditDeleteGrayPriceMapAction implements Func1 {
  private static final SecKillEditDeleteGrayPriceMapAction INSTANCE = new SecKillEditDeleteGrayPriceMapAction();

  private SecKillEditDeleteGrayPriceMapAction() {
  }

  @Override
  public Object call(Object item) {
    // Any item that is not a Long throws ClassCastException here. A null item passes the cast.
    return com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment.grayPriceHtmlForDelete((java.lang.Long) item);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}
