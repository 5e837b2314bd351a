package unnamed;

import rx.functions.Func1;

/**
 * A stateless Func1 shared as one instance, mapping a Long through redPriceHtml3.
 */
public final class SecKillEditLongMapAction implements Func1 {
  private static final SecKillEditLongMapAction INSTANCE = new SecKillEditLongMapAction();

  private SecKillEditLongMapAction() {
  }

  @Override
  public Object call(Object item) {
    return com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment.redPriceHtml3((java.lang.Long) item);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}
