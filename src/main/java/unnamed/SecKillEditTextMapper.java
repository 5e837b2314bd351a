/*
 * Stateless Func1 that casts each event to CharSequence and returns whatever the static asText of
 * BaseSecKillEditDetailFragment makes of it.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

import rx.functions.Func1;

public final class SecKillEditTextMapper implements Func1 {
  private static final SecKillEditTextMapper INSTANCE = new SecKillEditTextMapper();

  private SecKillEditTextMapper() {
  }

  /**
   * Every caller gets the same shared instance.
   */
  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object event) {
    return BaseSecKillEditDetailFragment.asText((CharSequence) event);
  }
}
