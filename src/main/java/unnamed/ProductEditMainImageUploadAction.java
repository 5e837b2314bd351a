/*
 * Rx Action1 adapter that captures one ProductEditMainFragment when built and, on each emission,
 * casts the value to ImageUploadEntity and passes it to that fragment's handleImageUpload. Callers
 * get instances through of, because the constructor is private.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductEditMainFragment;
import com.quanofen.model.entity.util.ImageUploadEntity;

import rx.functions.Action1;

/**
 * Forwards each emitted value to ProductEditMainFragment.handleImageUpload for the captured
 * fragment.
 */
public final class ProductEditMainImageUploadAction implements Action1 {
    private final ProductEditMainFragment fragment;

    private ProductEditMainImageUploadAction(ProductEditMainFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 of(ProductEditMainFragment fragment) {
        return new ProductEditMainImageUploadAction(fragment);
    }

    private static Action1 ofInternal(ProductEditMainFragment fragment) {
        return new ProductEditMainImageUploadAction(fragment);
    }

    @Override
    public void call(Object o) {
        // A value of any other type makes this cast throw ClassCastException before the fragment
        // is reached, while null passes the cast unchanged.
        fragment.handleImageUpload((ImageUploadEntity) o);
    }
}
