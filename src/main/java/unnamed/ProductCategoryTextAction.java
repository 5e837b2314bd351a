/*
 * Holds one fragment from create onward and calls its setCategoryName instance method for each
 * emission.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;

import rx.functions.Action1;

/**
 * Action bound to one category list fragment that passes each emitted CharSequence to
 * setCategoryName.
 */
public final class ProductCategoryTextAction implements Action1 {
    private final ProductCategoryListFragment fragment;

    private ProductCategoryTextAction(ProductCategoryListFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProductCategoryListFragment fragment) {
        return new ProductCategoryTextAction(fragment);
    }

    private static Action1 newInstance(ProductCategoryListFragment fragment) {
        return new ProductCategoryTextAction(fragment);
    }

    @Override
    public void call(Object object) {
        // A String passes this cast because String implements CharSequence; numbers or other
        // objects throw ClassCastException before setCategoryName runs.
        fragment.setCategoryName((CharSequence) object);
    }
}
