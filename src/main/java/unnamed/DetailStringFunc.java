/*
 * An RxJava Func1 bound to one detail fragment. It casts each input to String and returns whatever
 * the static buildLogTextFor produces for the fragment and that String.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Func1;

public final class DetailStringFunc implements Func1 {
     private final SecKillDetailFragment fragment;

     private DetailStringFunc(SecKillDetailFragment fragment) {
          this.fragment = fragment;
     }

     public static Func1 of(SecKillDetailFragment fragment) {
          return create(fragment);
     }

     private static Func1 create(SecKillDetailFragment fragment) {
          return new DetailStringFunc(fragment);
     }

     /**
      * The result is returned unchanged, so its type is whatever buildLogTextFor returns.
      */
     @Override
     public Object call(Object value) {
          //~ 这是一个 Lambda 表达式
          return SecKillDetailFragment.buildLogTextFor(fragment,(String) value);
     }
}
