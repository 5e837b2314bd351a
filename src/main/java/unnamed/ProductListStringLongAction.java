/*
 * Action1 that captures one ProductListFragment, a text and a long timeout. On each emission it
 * calls loadProductsByImages with those two fixed values followed by the emitted value.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductListFragment;

import rx.functions.Action1;

public final class ProductListStringLongAction implements Action1 {
    private final ProductListFragment fragment;

    private final String text;

    /**
     * Primitive long stored as given and passed unchanged on every call.
     */
    private final long timeout;

    private ProductListStringLongAction(ProductListFragment fragment, String text, long timeout) {
        this.fragment = fragment;
        this.text = text;
        this.timeout = timeout;
    }

    public static Action1 of(ProductListFragment fragment, String text, long timeout) {
        return new ProductListStringLongAction(fragment, text, timeout);
    }

    private static Action1 ofInternal(ProductListFragment fragment, String text, long timeout) {
        return new ProductListStringLongAction(fragment, text, timeout);
    }

    @Override
    public void call(Object o) {
        // The argument order is text, timeout, then the emitted value, which is not cast.
        fragment.loadProductsByImages(text, timeout, o);
    }
}
