/*
 * An RxJava Action1 bound to one detail fragment. Each call casts the emitted value to Boolean and
 * passes it, with that fragment, to the static applyBoughtState.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action1;

public final class DetailBoolAction implements Action1 {
     private final SecKillDetailFragment fragment;

     private DetailBoolAction(SecKillDetailFragment fragment) {
          this.fragment = fragment;
     }

     public static Action1 of(SecKillDetailFragment fragment) {
          return create(fragment);
     }

     private static Action1 create(SecKillDetailFragment fragment) {
          return new DetailBoolAction(fragment);
     }

     /**
      * A non-Boolean value throws ClassCastException here, while null passes the cast unchanged.
      */
     @Override
     public void call(Object value) {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.applyBoughtState(fragment,(Boolean) value);
     }
}
