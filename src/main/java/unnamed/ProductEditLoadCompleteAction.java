/*
 * Lets an RxJava stream deliver a load result to ProductEditMainFragment.onLoadComplete on the
 * fragment captured by create, with one call per emitted item.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductEditMainFragment;

import rx.functions.Action1;

/** Lambda implementation: Object -> void */
public final class ProductEditLoadCompleteAction implements Action1 {
    /**
     * Holds the fragment that receives the load result.
     */
    private final ProductEditMainFragment fragment;

    private ProductEditLoadCompleteAction(ProductEditMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new action per call; the fragment stays reachable for as long as the returned
     * action is held.
     */
    public static Action1 create(ProductEditMainFragment fragment) {
        return new ProductEditLoadCompleteAction(fragment);
    }

    /**
     * Private and never called here; outside code reaches only create.
     */
    private static Action1 createAlt(ProductEditMainFragment fragment) {
        // Duplicate of create
        return new ProductEditLoadCompleteAction(fragment);
    }

    @Override
    public void call(Object value) {
        // No cast is made, so a result of any type, including null, goes straight to
        // onLoadComplete.
        fragment.onLoadComplete(value);
    }
}
