/*
 * Delivers each String emitted to this RxJava Action1 to ProductDetailFragment.setSmileText,
 * paired with the fragment and CommentItemViewHolder captured by create.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;
import com.quanofen.main.recycler.holder.CommentItemViewHolder;

import rx.functions.Action1;

/** Lambda implementation: String -> void */
public final class ProductDetailCommentStringAction implements Action1 {
    /**
     * Both references are fixed at construction; every emitted String reuses this fragment and
     * holder, so a different row needs its own action from create.
     */
    private final ProductDetailFragment fragment;
    private final CommentItemViewHolder holder;

    private ProductDetailCommentStringAction(ProductDetailFragment fragment, CommentItemViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    /**
     * Builds a fresh action on every call rather than reusing one instance.
     */
    public static Action1 create(ProductDetailFragment fragment, CommentItemViewHolder holder) {
        return new ProductDetailCommentStringAction(fragment, holder);
    }

    private static Action1 createAlt(ProductDetailFragment fragment, CommentItemViewHolder holder) {
        // Duplicate of create
        return new ProductDetailCommentStringAction(fragment, holder);
    }

    @Override
    public void call(Object value) {
        // A non-String value throws ClassCastException; null passes the cast and reaches
        // setSmileText.
        fragment.setSmileText(holder, (String) value);
    }
}
