/*
 * An Action1 bound to one detail fragment. Each call casts the emitted value to Long and passes
 * it, with the fragment, to the static applyLayoutClick.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action1;

public final class DetailLongAction implements Action1 {
     private final SecKillDetailFragment fragment;

     private DetailLongAction(SecKillDetailFragment fragment) {
          this.fragment = fragment;
     }

     public static Action1 of(SecKillDetailFragment fragment) {
          return create(fragment);
     }

     private static Action1 create(SecKillDetailFragment fragment) {
          return new DetailLongAction(fragment);
     }

     /**
      * Only a boxed Long passes the cast; an Integer throws ClassCastException.
      */
     @Override
     public void call(Object value) {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.applyLayoutClick(fragment,(Long) value);
     }
}
