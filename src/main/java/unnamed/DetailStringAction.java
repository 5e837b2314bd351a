/*
 * An Action1 bound to one detail fragment. Each call casts the emitted value to String and passes
 * it, with the fragment, to the static applyBackgroundImage.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action1;

public final class DetailStringAction implements Action1 {
     private final SecKillDetailFragment fragment;

     private DetailStringAction(SecKillDetailFragment fragment) {
          this.fragment = fragment;
     }

     public static Action1 of(SecKillDetailFragment fragment) {
          return create(fragment);
     }

     private static Action1 create(SecKillDetailFragment fragment) {
          return new DetailStringAction(fragment);
     }

     /**
      * A non-String value throws ClassCastException, while a null String passes through to
      * applyBackgroundImage.
      */
     @Override
     public void call(Object value) {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.applyBackgroundImage(fragment,(String) value);
     }
}
