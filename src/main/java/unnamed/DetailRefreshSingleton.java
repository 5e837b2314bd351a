/*
 * One shared stateless Action0. get returns the same instance every time, and each call runs the
 * static notifyRefresh with no arguments.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action0;

public final class DetailRefreshSingleton implements Action0 {
     private static final DetailRefreshSingleton instance = new DetailRefreshSingleton();

     private DetailRefreshSingleton() {

     }

     public static Action0 get() {
          return instance;
     }

     @Override
     public void call() {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.notifyRefresh();
     }
}
