package unnamed;

import rx.functions.Func1;

/**
 * A stateless Func1 shared as one instance, mapping a Long through grayPriceHtml4.
 */
public final class SecKillEditDeleteGrayPriceMapAction implements Func1 {
  private static final SecKillEditDeleteGrayPriceMapAction INSTANCE = new SecKillEditDeleteGrayPriceMapAction();

  private SecKillEditDeleteGrayPriceMapAction() {
  }

  @Override
  public Object call(Object item) {
    return com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment.grayPriceHtml4((java.lang.Long) item);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}
