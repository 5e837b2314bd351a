/*
 * An Action1 bound to one detail fragment. Each call casts the emitted value to String and
 * forwards it, with the fragment, to the static applyAvatarImage.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action1;

public final class DetailNameAction implements Action1 {
     private final SecKillDetailFragment fragment;

     private DetailNameAction(SecKillDetailFragment fragment) {
          this.fragment = fragment;
     }

     public static Action1 of(SecKillDetailFragment fragment) {
          return create(fragment);
     }

     private static Action1 create(SecKillDetailFragment fragment) {
          return new DetailNameAction(fragment);
     }

     /**
      * A non-String value throws ClassCastException, while null passes the cast unchanged.
      */
     @Override
     public void call(Object value) {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.applyAvatarImage(fragment,(String) value);
     }
}
