/*
 * An Action1 bound to one detail fragment. Each call casts the emitted value to Location and
 * forwards it, with the fragment, to the static applyDistance.
 */
package unnamed;

import com.quanofen.lib.entity.Location;
import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action1;

public final class DetailLocationAction implements Action1 {
     private final SecKillDetailFragment fragment;

     private DetailLocationAction(SecKillDetailFragment fragment) {
          this.fragment = fragment;
     }

     public static Action1 of(SecKillDetailFragment fragment) {
          return create(fragment);
     }

     private static Action1 create(SecKillDetailFragment fragment) {
          return new DetailLocationAction(fragment);
     }

     /**
      * A value of another type fails the cast with ClassCastException before applyDistance is
      * reached.
      */
     @Override
     public void call(Object value) {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.applyDistance(fragment,(Location) value);
     }
}
