/*
 * Built through create, this carries only the fragment, so the blur capture happens whenever the
 * Runnable runs rather than at creation.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.BaseSecKillEditDetailFragment;

/**
 * A Runnable that calls captureAvatarBlur for the captured fragment.
 */
public final class SecKillEditAvatarBlurRunAction implements Runnable {
  /**
   * The only state, set once by the private constructor and used on every run.
   */
  private final BaseSecKillEditDetailFragment fragment;

  private SecKillEditAvatarBlurRunAction(BaseSecKillEditDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.captureAvatarBlur();
  }

  public static Runnable create(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditAvatarBlurRunAction(fragment);
  }

  private static Runnable newInstance(BaseSecKillEditDetailFragment fragment) {
    return new SecKillEditAvatarBlurRunAction(fragment);
  }
}
