/*
 * Writes each emitted String into the TextView captured by create, through the static
 * OrderListAdapter.setOrderCodeText.
 */
package unnamed;

import android.widget.TextView;

import com.quanofen.main.fragment.order.MyOrderBaseListFragment;

import rx.functions.Action1;

public final class TextViewStringAction implements Action1 {
  private final TextView view;

  private TextViewStringAction(TextView view) {
    this.view = view;
  }

  public static Action1 create(TextView view) {
    return new TextViewStringAction(view);
  }

  private static Action1 newInstance(TextView view) {
    return new TextViewStringAction(view);
  }

  @Override
  public void call(Object o) {
    // The cast admits String or null; other types throw ClassCastException before the text is set.
    MyOrderBaseListFragment.OrderListAdapter.setOrderCodeText(view, (String) o);
  }
}
