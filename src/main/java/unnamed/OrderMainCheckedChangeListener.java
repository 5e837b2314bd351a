/*
 * RadioGroup listener that passes each checked change, meaning the group and the newly checked id,
 * to the captured fragment's onTabChecked.
 */
package unnamed;

import android.widget.RadioGroup;

import com.quanofen.main.fragment.business.OrderMainFragment;

public final class OrderMainCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
  private final OrderMainFragment fragment;

  private OrderMainCheckedChangeListener(OrderMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(android.widget.RadioGroup group,
      int checkedId) {
    // Both arguments are passed on unchanged, so the fragment decides what each checked id means.
    fragment.onTabChecked(group, checkedId);
  }

  public static RadioGroup.OnCheckedChangeListener create(OrderMainFragment fragment) {
    return new OrderMainCheckedChangeListener(fragment);
  }
}
