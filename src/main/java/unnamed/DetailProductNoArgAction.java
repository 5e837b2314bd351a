/*
 * An Action0 that captures a fragment and a ProductSecKill when it is built and passes both to the
 * static applyOrderDetail on each call. Unlike the Action1 wrappers, it receives no emitted value.
 */
package unnamed;

import com.quanofen.main.fragment.seckill.SecKillDetailFragment;
import com.quanofen.model.entity.seckill.ProductSecKill;

import rx.functions.Action0;

public final class DetailProductNoArgAction implements Action0 {
     private final SecKillDetailFragment fragment;

     /**
      * Fixed at creation, so every call uses this product and never a later one.
      */
     private final ProductSecKill product;

     private DetailProductNoArgAction(SecKillDetailFragment fragment, ProductSecKill product) {
          this.fragment = fragment;
          this.product = product;
     }

     public static Action0 of(SecKillDetailFragment fragment, ProductSecKill product) {
          return create(fragment, product);
     }

     private static Action0 create(SecKillDetailFragment fragment, ProductSecKill product) {
          return new DetailProductNoArgAction(fragment, product);
     }

     @Override
     public void call() {
          //~ 这是一个 Lambda 表达式
          SecKillDetailFragment.applyOrderDetail(fragment,product);
     }
}
