/*
 * An Action1 bound to one detail fragment. Each call casts the emitted value to ProductSecKill and
 * passes it, with the fragment, to the static applyKillInfo.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;
import com.quanofen.model.entity.seckill.ProductSecKill;

import rx.functions.Action1;

public final class DetailProductAction implements Action1 {
     private final SecKillDetailFragment fragment;

     private DetailProductAction(SecKillDetailFragment fragment) {
          this.fragment = fragment;
     }

     public static Action1 of(SecKillDetailFragment fragment) {
          return create(fragment);
     }

     private static Action1 create(SecKillDetailFragment fragment) {
          return new DetailProductAction(fragment);
     }

     /**
      * Any value that is not a ProductSecKill fails the cast with ClassCastException.
      */
     @Override
     public void call(Object value) {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.applyKillInfo(fragment,(ProductSecKill) value);
     }
}
