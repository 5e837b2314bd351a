/*
 * A shared stateless Action0 reached through get. Each call runs the static notifySecKillStart
 * with no fragment or argument, so one instance serves every caller.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action0;

public final class DetailVoidSingleton implements Action0 {
     private static final DetailVoidSingleton instance = new DetailVoidSingleton();

     private DetailVoidSingleton() {

     }

     public static Action0 get() {
          return instance;
     }

     @Override
     public void call() {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.notifySecKillStart();
     }
}
