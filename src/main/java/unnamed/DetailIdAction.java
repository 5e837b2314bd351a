/*
 * An Action1 bound to one detail fragment. It casts each emitted value to Long and hands it, with
 * the fragment, to the static applyDetailClick.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action1;

public final class DetailIdAction implements Action1 {
     private final SecKillDetailFragment fragment;

     private DetailIdAction(SecKillDetailFragment fragment) {
          this.fragment = fragment;
     }

     public static Action1 of(SecKillDetailFragment fragment) {
          return create(fragment);
     }

     private static Action1 create(SecKillDetailFragment fragment) {
          return new DetailIdAction(fragment);
     }

     /**
      * The cast needs a boxed Long, so an Integer value fails with ClassCastException.
      */
     @Override
     public void call(Object value) {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.applyDetailClick(fragment,(Long) value);
     }
}
