/*
 * Sends toolbar menu clicks to the captured comment fragment's submitComment, passing the clicked
 * MenuItem.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quanofen.main.fragment.order.OrderCommentFragment;

public final class OrderCommentMenuListener implements Toolbar.OnMenuItemClickListener {
  private final OrderCommentFragment fragment;

  private OrderCommentMenuListener(OrderCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static Toolbar.OnMenuItemClickListener create(OrderCommentFragment fragment) {
    return new OrderCommentMenuListener(fragment);
  }

  private static Toolbar.OnMenuItemClickListener newInstance(OrderCommentFragment fragment) {
    return new OrderCommentMenuListener(fragment);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // The boolean from submitComment is returned as is; per the Toolbar contract, true reports the
    // click as handled.
    return fragment.submitComment(item);
  }
}
