/*
 * A shared stateless Action1 whose get always returns one instance. Each call casts the value to
 * String and passes it to the static logText.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action1;

public final class DetailStringSingleton implements Action1 {
     private static final DetailStringSingleton instance = new DetailStringSingleton();

     private DetailStringSingleton() {

     }

     public static Action1 get() {
          return instance;
     }

     @Override
     public void call(Object value) {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.logText((String) value);
     }
}
