/*
 * Maps each Integer in an RxJava stream to whatever the captured fragment's quantityText returns,
 * for use as a Func1 in operators such as map.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

import rx.functions.Func1;

public final class SecKillEditIndexMapAction implements Func1 {
  private final BaseSecKillEditDetailFragment fragment;

  private SecKillEditIndexMapAction(BaseSecKillEditDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Object call(Object item) {
    // The output type is whatever quantityText returns; an item that is not an Integer throws
    // ClassCastException.
    return fragment.quantityText((java.lang.Integer) item);
  }

  public static Func1 create(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditIndexMapAction(fragment);
  }

  private static Func1 newInstance(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditIndexMapAction(fragment);
  }
}
