/*
 * One shared Action1 with no fields. Each call casts the emitted value to String and hands it to
 * the static logWarning, so no fragment is involved.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action1;

public final class DetailTitleSingleton implements Action1 {
     private static final DetailTitleSingleton instance = new DetailTitleSingleton();

     private DetailTitleSingleton() {

     }

     public static Action1 get() {
          return instance;
     }

     @Override
     public void call(Object value) {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.logWarning((String) value);
     }
}
