package unnamed;

import com.quanofen.main.fragment.product.ProductDetailFragment;
import com.quanofen.main.recycler.holder.CommentItemViewHolder;

import java.util.List;

import rx.functions.Action1;

/** Lambda implementation: List -> void */
public final class ProductDetailCommentListAction implements Action1 {
    /**
     * Binds each emitted list to one particular fragment.
     */
    private final ProductDetailFragment fragment;
    /**
     * One action per holder, so values land on the row this action was created for.
     */
    private final CommentItemViewHolder holder;

    private ProductDetailCommentListAction(ProductDetailFragment fragment, CommentItemViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    public static Action1 create(ProductDetailFragment fragment, CommentItemViewHolder holder) {
        return new ProductDetailCommentListAction(fragment, holder);
    }

    /**
     * Private and never called here; outside code goes through create.
     */
    private static Action1 createAlt(ProductDetailFragment fragment, CommentItemViewHolder holder) {
        // Duplicate of create
        return new ProductDetailCommentListAction(fragment, holder);
    }

    @Override
    public void call(Object value) {
        // A raw List cast leaves element types unchecked; a non-List value throws
        // ClassCastException before bindCommentImages runs.
        fragment.bindCommentImages(holder, (List) value);
    }
}
