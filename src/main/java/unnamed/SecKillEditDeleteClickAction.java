/*
 * Built through create around one edit fragment; each click sends the clicked view to that
 * fragment's onDeleteClick.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

/**
 * Click listener that forwards to onDeleteClick with the captured fragment and the clicked view.
 */
public final class SecKillEditDeleteClickAction implements View.OnClickListener {
  /**
   * Set once at creation; every click on any view given this listener is handled by this same
   * fragment.
   */
  private final BaseSecKillEditDetailFragment fragment;

  private SecKillEditDeleteClickAction(BaseSecKillEditDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onDeleteClick(view);
  }

  public static View.OnClickListener create(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditDeleteClickAction(fragment);
  }

  private static View.OnClickListener newInstance(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditDeleteClickAction(fragment);
  }
}
