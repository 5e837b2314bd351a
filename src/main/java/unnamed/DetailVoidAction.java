/*
 * An Action0 bound to one detail fragment, and each call passes that fragment to the static
 * initAdapterFor. An Action0 gets no emitted value, so the fragment is its only input.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;

import rx.functions.Action0;

public final class DetailVoidAction implements Action0 {
     private final SecKillDetailFragment fragment;

     private DetailVoidAction(SecKillDetailFragment fragment) {
          this.fragment = fragment;
     }

     public static Action0 of(SecKillDetailFragment fragment) {
          return create(fragment);
     }

     private static Action0 create(SecKillDetailFragment fragment) {
          return new DetailVoidAction(fragment);
     }

     @Override
     public void call() {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.initAdapterFor(fragment);
     }
}
