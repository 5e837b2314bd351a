/*
 * Wraps a seckill detail fragment in a raw Action1 so that an RxJava stream of Integers can drive
 * the fragment's static applyButtonStatus.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action1;

/**
 * An Action1 bound to one fragment. It casts the emitted Integer and forwards it to the static
 * button-status handler, which is distinct from the countdown handler.
 */
public final class DetailButtonStatusAction implements Action1 {
     private final SecKillDetailFragment fragment;

     private DetailButtonStatusAction(SecKillDetailFragment fragment) {
          this.fragment = fragment;
     }

     /**
      * The public entry point, which delegates to the private create. Both return the raw Action1
      * type, so the compiler does not check the stream's element type.
      */
     public static Action1 of(SecKillDetailFragment fragment) {
          return create(fragment);
     }

     private static Action1 create(SecKillDetailFragment fragment) {
          return new DetailButtonStatusAction(fragment);
     }

     @Override
     public void call(Object value) {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.applyButtonStatus(fragment,(Integer) value);
     }
}
