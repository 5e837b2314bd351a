/*
 * A Runnable that captures a fragment and a Drawable when it is built and, when run, passes both
 * to the static applyBlurredBackground.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

public final class DetailDrawableRunnable implements Runnable {
     private final SecKillDetailFragment fragment;

     /**
      * Fixed at construction, so running the Runnable more than once passes this same Drawable
      * again each time.
      */
     private final Drawable drawable;

     private DetailDrawableRunnable(SecKillDetailFragment fragment, Drawable drawable) {
          this.fragment = fragment;
          this.drawable = drawable;
     }

     public static Runnable of(SecKillDetailFragment fragment, Drawable drawable) {
          return create(fragment, drawable);
     }

     private static Runnable create(SecKillDetailFragment fragment, Drawable drawable) {
          return new DetailDrawableRunnable(fragment, drawable);
     }

     @Override
     public void run() {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.applyBlurredBackground(fragment,drawable);
     }
}
