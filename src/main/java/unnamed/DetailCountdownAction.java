/*
 * Lets an RxJava stream drive the seckill detail fragment's countdown. Each emitted value is
 * passed, as an Integer, to applyCountdown together with the fragment captured by of.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action1;

/**
 * Binds one fragment to an RxJava Action1 whose call forwards the emitted value to the fragment's
 * static countdown handler. A non-Integer value fails the cast.
 */
public final class DetailCountdownAction implements Action1 {
     private final SecKillDetailFragment fragment;

     private DetailCountdownAction(SecKillDetailFragment fragment) {
          this.fragment = fragment;
     }

     /**
      * The public entry point, which delegates to the private create, so instances are never built
      * directly.
      */
     public static Action1 of(SecKillDetailFragment fragment) {
          return create(fragment);
     }

     private static Action1 create(SecKillDetailFragment fragment) {
          return new DetailCountdownAction(fragment);
     }

     /**
      * A null value passes the cast and reaches applyCountdown as null.
      */
     @Override
     public void call(Object value) {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.applyCountdown(fragment,(Integer) value);
     }
}
