/*
 * Click listener that sends each click to the static invokeOpenAddDetail of
 * BaseSecKillListFragment, passing the captured fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.seckill.BaseSecKillListFragment;

public final class SecKillListClickListener implements View.OnClickListener {
  private final BaseSecKillListFragment fragment;

  private SecKillListClickListener(BaseSecKillListFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call returns a new listener bound to the given fragment.
   */
  public static View.OnClickListener create(BaseSecKillListFragment fragment) {
    return new SecKillListClickListener(fragment);
  }

  /**
   * Only delegates to create, so both give the same kind of listener and a new object on each
   * call.
   */
  public static View.OnClickListener of(BaseSecKillListFragment fragment) {
    return create(fragment);
  }

  private static View.OnClickListener newInstance(BaseSecKillListFragment fragment) {
    return new SecKillListClickListener(fragment);
  }

  @Override
  public void onClick(View v) {
    BaseSecKillListFragment.invokeOpenAddDetail(fragment, v);
  }
}
