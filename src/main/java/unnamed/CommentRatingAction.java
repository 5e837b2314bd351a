/*
 * Feeds each Float emitted to this RxJava Action1 into ProductDetailFragment.setRating, together
 * with the CommentItemViewHolder fixed when create was called.
 */
package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;
import com.quanofen.main.recycler.holder.CommentItemViewHolder;

import rx.functions.Action1;

/** Lambda implementation: Float -> void */
public final class CommentRatingAction implements Action1 {
    /**
     * Fixed at construction and passed to setRating on every call, so each emitted rating goes to
     * this same holder; a different holder needs its own action.
     */
    private final CommentItemViewHolder holder;

    private CommentRatingAction(CommentItemViewHolder holder) {
        this.holder = holder;
    }

    public static Action1 create(CommentItemViewHolder holder) {
        return new CommentRatingAction(holder);
    }

    private static Action1 createAlt(CommentItemViewHolder holder) {
        // Duplicate of create
        return new CommentRatingAction(holder);
    }

    @Override
    public void call(Object value) {
        ProductDetailFragment.setRating(holder, (Float) value);
    }
}
