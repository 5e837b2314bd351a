/*
 * An Action1 error callback bound to one detail fragment. It casts the emitted value to Throwable
 * and forwards it, with the fragment, to the static applyErrorMessage.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action1;

public final class DetailFailureAction implements Action1 {
     private final SecKillDetailFragment fragment;

     private DetailFailureAction(SecKillDetailFragment fragment) {
          this.fragment = fragment;
     }

     public static Action1 of(SecKillDetailFragment fragment) {
          return create(fragment);
     }

     private static Action1 create(SecKillDetailFragment fragment) {
          return new DetailFailureAction(fragment);
     }

     /**
      * A value of any other type fails the cast with ClassCastException.
      */
     @Override
     public void call(Object error) {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.applyErrorMessage(fragment,(Throwable) error);
     }
}
