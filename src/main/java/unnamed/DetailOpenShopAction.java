/*
 * Pairs a seckill detail fragment with a fixed Long so that an RxJava stream can trigger the
 * fragment's static applyCategory, which receives both along with each emitted item.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action1;

/**
 * An Action1 that captures a fragment and a fixed Long. Each call passes that Long and the emitted
 * value, uncast, to the static applyCategory.
 */
public final class DetailOpenShopAction implements Action1 {
     private final SecKillDetailFragment fragment;

     private final Long value;

     private DetailOpenShopAction(SecKillDetailFragment fragment, Long value) {
          this.fragment = fragment;
          this.value = value;
     }

     /**
      * The public factory; the private create does the construction, and the constructor stays
      * private.
      */
     public static Action1 of(SecKillDetailFragment fragment, Long value) {
          return create(fragment, value);
     }

     private static Action1 create(SecKillDetailFragment fragment, Long value) {
          return new DetailOpenShopAction(fragment, value);
     }

     /**
      * The item arrives as Object, so any type check on it happens inside applyCategory.
      */
     @Override
     public void call(Object item) {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.applyCategory(fragment,value,item);
     }
}
