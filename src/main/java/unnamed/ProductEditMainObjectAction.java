package unnamed;

import com.quanofen.main.fragment.product.ProductEditMainFragment;

import rx.functions.Action1;

/**
 * Adapts an Rx Action1 callback to ProductEditMainFragment.onImageUploadCompleted, passing the
 * emitted value through unchanged as an Object with no cast.
 */
public final class ProductEditMainObjectAction implements Action1 {
    private final ProductEditMainFragment fragment;

    private ProductEditMainObjectAction(ProductEditMainFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(ProductEditMainFragment fragment) {
        return new ProductEditMainObjectAction(fragment);
    }

    private static Action1 ofInternal(ProductEditMainFragment fragment) {
        return new ProductEditMainObjectAction(fragment);
    }

    @Override
    public void call(Object o) {
        // No cast here, so any emitted type is accepted; onImageUploadCompleted decides what to do
        // with it.
        fragment.onImageUploadCompleted(o);
    }
}
