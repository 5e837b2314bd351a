/*
 * Built through create, this holds an edit fragment and a bitmap together, so the bitmap can be
 * applied later, when the Runnable runs, rather than at creation.
 */
package unnamed;

import android.graphics.Bitmap;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

/**
 * A Runnable that calls applyBackground with the captured fragment and bitmap.
 */
public final class SecKillEditApplyBackgroundRunAction implements Runnable {
  private final BaseSecKillEditDetailFragment fragment;

  /**
   * Only the reference is kept until run, so applyBackground sees the bitmap in whatever state it
   * is in at that moment.
   */
  private final Bitmap bitmap;

  private SecKillEditApplyBackgroundRunAction(BaseSecKillEditDetailFragment fragment, Bitmap bitmap) {
    this.fragment = fragment;
    this.bitmap = bitmap;
  }

  @Override
  public void run() {
    // Each run calls applyBackground again with the same bitmap.
    fragment.applyBackground(bitmap);
  }

  public static Runnable create(BaseSecKillEditDetailFragment fragment, Bitmap bitmap) {
    return new SecKillEditApplyBackgroundRunAction(fragment, bitmap);
  }

  private static Runnable newInstance(BaseSecKillEditDetailFragment fragment, Bitmap bitmap) {
    return new SecKillEditApplyBackgroundRunAction(fragment, bitmap);
  }
}
