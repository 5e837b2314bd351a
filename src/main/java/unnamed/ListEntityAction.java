package unnamed;

import com.quanofen.main.fragment.seckill.SecKillListFragment;
import com.quanofen.model.entity.seckill.SecKillEntity;

import rx.functions.Action1;

/**
 * An Action1 bound to one list fragment. It casts the emitted value to SecKillEntity and forwards
 * it to openDetail. Any other type fails the cast.
 */
public final class ListEntityAction implements Action1 {
     private final SecKillListFragment fragment;

     private ListEntityAction(SecKillListFragment fragment) {
          this.fragment = fragment;
     }

     public static Action1 of(SecKillListFragment fragment) {
          return create(fragment);
     }

     private static Action1 create(SecKillListFragment fragment) {
          return new ListEntityAction(fragment);
     }

     @Override
     public void call(Object value) {
          //~ 这是一个 Lambda 表达式
          fragment.openDetail((SecKillEntity) value);
     }
}
