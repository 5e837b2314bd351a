package unnamed;

import rx.functions.Func1;

/**
 * A stateless Func1 shared as one instance, mapping a Long through grayPriceHtml3.
 */
public final class SecKillEditAltLongMapAction implements Func1 {
  private static final SecKillEditAltLongMapAction INSTANCE = new SecKillEditAltLongMapAction();

  private SecKillEditAltLongMapAction() {
  }

  @Override
  public Object call(Object item) {
    return com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment.grayPriceHtml3((java.lang.Long) item);
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }
}
