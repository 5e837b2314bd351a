/*
 * Forwards view clicks to the chooseProduct method of a BaseSecKillEditDetailFragment, passing
 * along the view that was clicked.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

public final class SecKillEditClickAction implements View.OnClickListener {
  private final BaseSecKillEditDetailFragment fragment;

  private SecKillEditClickAction(BaseSecKillEditDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    // This calls an instance method directly on the captured fragment. One listener can therefore
    // be set on several views, and each click identifies its source through the view argument.
    fragment.chooseProduct(view);
  }

  public static View.OnClickListener create(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditClickAction(fragment);
  }

  private static View.OnClickListener newInstance(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditClickAction(fragment);
  }
}
