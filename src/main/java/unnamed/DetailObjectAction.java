/*
 * An Action1 bound to one detail fragment. It passes each emitted value, with no cast, to the
 * static applyStartSecKill together with the fragment.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action1;

public final class DetailObjectAction implements Action1 {
     private final SecKillDetailFragment fragment;

     private DetailObjectAction(SecKillDetailFragment fragment) {
          this.fragment = fragment;
     }

     public static Action1 of(SecKillDetailFragment fragment) {
          return create(fragment);
     }

     private static Action1 create(SecKillDetailFragment fragment) {
          return new DetailObjectAction(fragment);
     }

     /**
      * With no cast here, any value type, null included, reaches applyStartSecKill as it is.
      */
     @Override
     public void call(Object value) {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.applyStartSecKill(fragment,value);
     }
}
