/*
 * Stateless Func1 whose mapping matches SecKillEditTextMapper: it casts the event to CharSequence
 * and returns the result of asText.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

import rx.functions.Func1;

public final class SecKillEditTitleMapper implements Func1 {
  private static final SecKillEditTitleMapper INSTANCE = new SecKillEditTitleMapper();

  private SecKillEditTitleMapper() {
  }

  /**
   * Returns the single shared instance, since the mapper keeps no state.
   */
  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object event) {
    return BaseSecKillEditDetailFragment.asText((CharSequence) event);
  }
}
