/*
 * Subscriber action holding one ShopDetailFragment. It hands each emitted value to setHtmlContent
 * after casting it to String. Build it through of, which returns a new instance on every call.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;

import rx.functions.Action1;

/**
 * Passes an emitted String on to the fragment as HTML content. Any other type throws
 * ClassCastException at the cast.
 */
public final class ShopDetailHtmlContentConsumer implements Action1 {

    private final ShopDetailFragment fragment;

    private ShopDetailHtmlContentConsumer(ShopDetailFragment shopDetailFragment) {
        this.fragment = shopDetailFragment;
    }

    public static Action1 of(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailHtmlContentConsumer(shopDetailFragment);
    }

    private static Action1 create(ShopDetailFragment shopDetailFragment) {
        return new ShopDetailHtmlContentConsumer(shopDetailFragment);
    }

    @Override
    public void call(Object obj) {
        // The String cast lets null through, so a null emission reaches setHtmlContent as null.
        this.fragment.setHtmlContent((String) obj);
    }
}
