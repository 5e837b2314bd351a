/*
 * Acts as an RxJava Func1 that replaces each emitted String with the result of the captured
 * fragment's discountText.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

import rx.functions.Func1;

public final class SecKillEditTextMapAction implements Func1 {
  private final BaseSecKillEditDetailFragment fragment;

  private SecKillEditTextMapAction(BaseSecKillEditDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Object call(Object item) {
    // The cast requires a String item; the fragment captured in create handles every call, so all
    // items are converted by that same fragment.
    return fragment.discountText((java.lang.String) item);
  }

  public static Func1 create(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditTextMapAction(fragment);
  }

  private static Func1 newInstance(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditTextMapAction(fragment);
  }
}
