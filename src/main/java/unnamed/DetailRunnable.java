/*
 * A Runnable bound to one detail fragment. Each run passes that fragment to the static
 * startLoading, and each call to of builds a new instance.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

public final class DetailRunnable implements Runnable {
     private final SecKillDetailFragment fragment;

     private DetailRunnable(SecKillDetailFragment fragment) {
          this.fragment = fragment;
     }

     public static Runnable of(SecKillDetailFragment fragment) {
          return create(fragment);
     }

     private static Runnable create(SecKillDetailFragment fragment) {
          return new DetailRunnable(fragment);
     }

     @Override
     public void run() {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.startLoading(fragment);
     }
}
