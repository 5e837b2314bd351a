package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;

import java.util.List;

import rx.functions.Action1;

/** Lambda implementation: Object -> void */
public final class ProductDetailListObjectAction implements Action1 {
    /**
     * Holds the fragment that receives the stored list.
     */
    private final ProductDetailFragment fragment;
    /**
     * The list is stored by reference, so later changes to it are seen when the action runs.
     */
    private final List list;

    private ProductDetailListObjectAction(ProductDetailFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    public static Action1 create(ProductDetailFragment fragment, List list) {
        return new ProductDetailListObjectAction(fragment, list);
    }

    /**
     * Private and never called here; outside code goes through create.
     */
    private static Action1 createAlt(ProductDetailFragment fragment, List list) {
        // Duplicate of create
        return new ProductDetailListObjectAction(fragment, list);
    }

    @Override
    public void call(Object value) {
        // The emitted value goes through uncast, so any type, including null, reaches
        // submitShopProducts.
        fragment.submitShopProducts(list, value);
    }
}
