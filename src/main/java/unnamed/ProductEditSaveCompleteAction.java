/*
 * Lets an RxJava stream deliver a save result to ProductEditMainFragment.onSaveComplete on the
 * fragment captured by create, with one call per emitted item.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductEditMainFragment;

import rx.functions.Action1;

/** Lambda implementation: Object -> void */
public final class ProductEditSaveCompleteAction implements Action1 {
    /**
     * Holds the fragment that receives the save result.
     */
    private final ProductEditMainFragment fragment;

    private ProductEditSaveCompleteAction(ProductEditMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new action per call; a null fragment is accepted here and fails only when a result
     * arrives.
     */
    public static Action1 create(ProductEditMainFragment fragment) {
        return new ProductEditSaveCompleteAction(fragment);
    }

    /**
     * Private and never called here; create is the entry point used from outside.
     */
    private static Action1 createAlt(ProductEditMainFragment fragment) {
        // Duplicate of create
        return new ProductEditSaveCompleteAction(fragment);
    }

    @Override
    public void call(Object value) {
        // No cast is made, so a result of any type, including null, goes straight to
        // onSaveComplete.
        fragment.onSaveComplete(value);
    }
}
