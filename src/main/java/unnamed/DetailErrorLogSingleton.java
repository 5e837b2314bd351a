/*
 * A single shared Action1 with no state. Each call casts the value to Throwable and passes it to
 * the static showErrorToast, so it needs no fragment.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action1;

public final class DetailErrorLogSingleton implements Action1 {
     private static final DetailErrorLogSingleton instance = new DetailErrorLogSingleton();

     private DetailErrorLogSingleton() {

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
