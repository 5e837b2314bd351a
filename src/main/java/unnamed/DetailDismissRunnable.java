/*
 * A Runnable that holds one detail fragment and, when run, passes it to the static
 * blurAvatarBackgroundFor. The private constructor leaves of as the only way to build one.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

public final class DetailDismissRunnable implements Runnable {
     private final SecKillDetailFragment fragment;

     private DetailDismissRunnable(SecKillDetailFragment fragment) {
          this.fragment = fragment;
     }

     public static Runnable of(SecKillDetailFragment fragment) {
          return create(fragment);
     }

     private static Runnable create(SecKillDetailFragment fragment) {
          return new DetailDismissRunnable(fragment);
     }

     @Override
     public void run() {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.blurAvatarBackgroundFor(fragment);
     }
}
