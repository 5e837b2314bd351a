/*
 * A shared stateless Action0 whose get always returns one instance. Each call runs the static
 * notifyTimerStop, which takes no fragment or argument.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action0;

public final class DetailReloadSingleton implements Action0 {
     private static final DetailReloadSingleton instance = new DetailReloadSingleton();

     private DetailReloadSingleton() {

     }

     public static Action0 get() {
          return instance;
     }

     @Override
     public void call() {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.notifyTimerStop();
     }
}
