/*
 * Turns a popup list click into a call on the mark fragment. It passes the list and popup captured
 * at creation along with the clicked row's parent, view, position and id. Keeping the popup gives
 * the fragment's handler the window that produced the click.
 */
package unnamed;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;

import com.quanofen.main.fragment.activity.ActivityMemberMarkFragment;

import java.util.List;

public final class MarkFragmentPopupItemClickListener implements AdapterView.OnItemClickListener {

  private final ActivityMemberMarkFragment fragment;

  /**
   * The same list and popup are passed on every click; nothing here checks position against the
   * list size, so that is left to the fragment.
   */
  private final List items;

  private final ListPopupWindow popup;

  private MarkFragmentPopupItemClickListener(ActivityMemberMarkFragment fragment, List items,
      ListPopupWindow popup) {
    this.fragment = fragment;
    this.items = items;
    this.popup = popup;
  }

  public static AdapterView.OnItemClickListener create(ActivityMemberMarkFragment fragment,
      List items, ListPopupWindow popup) {
    return new MarkFragmentPopupItemClickListener(fragment, items, popup);
  }

  private static AdapterView.OnItemClickListener newInstance(ActivityMemberMarkFragment fragment,
      List items, ListPopupWindow popup) {
    return new MarkFragmentPopupItemClickListener(fragment, items, popup);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    this.fragment.onMarkItemSelected(this.items, this.popup, parent, view, position, id);
  }
}
