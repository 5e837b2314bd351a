/*
 * Action1 that pairs one ProductListChooseFragment.ProductHolder with a fixed ProductEntity. On
 * each emission it calls onProductClick with that entity and the emitted value.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListChooseFragment;
import com.quanofen.model.entity.product.ProductEntity;

import rx.functions.Action1;

public final class ProductListChooseEntityAction implements Action1 {
    private final ProductListChooseFragment.ProductHolder holder;

    private final ProductEntity entity;

    private ProductListChooseEntityAction(ProductListChooseFragment.ProductHolder holder, ProductEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    public static Action1 of(ProductListChooseFragment.ProductHolder holder, ProductEntity entity) {
        return new ProductListChooseEntityAction(holder, entity);
    }

    private static Action1 ofInternal(ProductListChooseFragment.ProductHolder holder, ProductEntity entity) {
        return new ProductListChooseEntityAction(holder, entity);
    }

    @Override
    public void call(Object o) {
        // The emitted value is forwarded without a cast, so onProductClick alone decides how to
        // treat its type.
        holder.onProductClick(entity, o);
    }
}
