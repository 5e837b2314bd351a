/*
 * A shared stateless Action1 whose get always returns one instance. Each call casts the value to
 * Throwable and hands it to the static showErrorToast.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action1;

public final class DetailErrorSingleton implements Action1 {
     private static final DetailErrorSingleton instance = new DetailErrorSingleton();

     private DetailErrorSingleton() {

     }

     public static Action1 get() {
          return instance;
     }

     @Override
     public void call(Object error) {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.showErrorToast((Throwable) error);
     }
}
