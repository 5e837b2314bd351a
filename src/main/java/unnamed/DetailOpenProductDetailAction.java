/*
 * Binds a seckill detail fragment and one Long to an RxJava Action1. Whatever the stream emits is
 * passed, uncast, to applyProductDetail after the fragment and that Long, so one instance serves
 * one fixed Long for its whole life.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action1;

/**
 * An Action1 that captures a fragment and a Long when it is built. Each call passes the fixed Long
 * and the uncast emitted value to applyProductDetail.
 */
public final class DetailOpenProductDetailAction implements Action1 {
     private final SecKillDetailFragment fragment;

     /**
      * Final and set once; to use a different Long, build another action with of.
      */
     private final Long value;

     private DetailOpenProductDetailAction(SecKillDetailFragment fragment, Long value) {
          this.fragment = fragment;
          this.value = value;
     }

     public static Action1 of(SecKillDetailFragment fragment, Long value) {
          return create(fragment, value);
     }

     private static Action1 create(SecKillDetailFragment fragment, Long value) {
          return new DetailOpenProductDetailAction(fragment, value);
     }

     @Override
     public void call(Object item) {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.applyProductDetail(fragment,value,item);
     }
}
