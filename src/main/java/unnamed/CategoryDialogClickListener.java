/*
 * Turns a dialog button click into a call on a category list row holder. The category id is fixed
 * when the listener is created, so the holder's delete handler learns which category and which
 * dialog button were involved.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.shop.ProductCategoryListFragment;

public final class CategoryDialogClickListener implements DialogInterface.OnClickListener {

    private final ProductCategoryListFragment.CategoryViewHolder holder;

    private final Long categoryId;

    private CategoryDialogClickListener(ProductCategoryListFragment.CategoryViewHolder view, Long categoryId) {
        this.holder = view;
        this.categoryId = categoryId;
    }

    public static DialogInterface.OnClickListener of(ProductCategoryListFragment.CategoryViewHolder categoryViewHolder, Long l) {
        return new CategoryDialogClickListener(categoryViewHolder, l);
    }

    private static DialogInterface.OnClickListener create(ProductCategoryListFragment.CategoryViewHolder categoryViewHolder, Long l) {
        return new CategoryDialogClickListener(categoryViewHolder, l);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
         // The holder is passed both as receiver and as first argument. The dialog and button
         // index go through untouched, because this class never checks which button was pressed.
         holder.onDeleteConfirmed(holder, categoryId, dialogInterface, i);
    }
}
