/*
 * An Action1 error callback bound to one detail fragment. It casts the value to Throwable and
 * forwards it, with the fragment, to the static applyError.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action1;

public final class DetailErrorAction implements Action1 {
     private final SecKillDetailFragment fragment;

     private DetailErrorAction(SecKillDetailFragment fragment) {
          this.fragment = fragment;
     }

     public static Action1 of(SecKillDetailFragment fragment) {
          return create(fragment);
     }

     private static Action1 create(SecKillDetailFragment fragment) {
          return new DetailErrorAction(fragment);
     }

     /**
      * A value that is not a Throwable fails the cast with ClassCastException.
      */
     @Override
     public void call(Object error) {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.applyError(fragment,(Throwable) error);
     }
}
