/*
 * Dialog click listener carrying two values fixed at creation: an owning
 * SearchOverlayHistoryLongClickListener and a view. When a dialog button is pressed, both are
 * passed with the dialog and button index to the static onDeleteClick.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.quanofen.main.fragment.nearby.SearchOverlayHistoryLongClickListener;

public final class SearchOverlayDialogClickListener implements DialogInterface.OnClickListener
{
  private final SearchOverlayHistoryLongClickListener owner;
  /**
   * Kept from creation so the view is still at hand when a dialog button is pressed later, after
   * the call that created this listener has returned.
   */
  private final View view;

  private SearchOverlayDialogClickListener(SearchOverlayHistoryLongClickListener owner, View view)
  {
    this.owner = owner;
    this.view = view;
  }

  public static DialogInterface.OnClickListener create(SearchOverlayHistoryLongClickListener owner, View view)
  {
    return new SearchOverlayDialogClickListener(owner, view);
  }

  private static DialogInterface.OnClickListener createPrivate(SearchOverlayHistoryLongClickListener owner, View view)
  {
    return new SearchOverlayDialogClickListener(owner, view);
  }

  public void onClick(DialogInterface dialog, int which)
  {
    SearchOverlayHistoryLongClickListener.onDeleteClick(owner, view, dialog, which);
  }
}
