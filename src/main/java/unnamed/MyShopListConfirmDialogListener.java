/*
 * Dialog button listener bound to one fragment and one Boolean, both fixed when it is created.
 * Each press passes them, with the dialog and the pressed button index, to the fragment's static
 * confirm handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.quanofen.main.fragment.shop.MyShopListFragment;

public final class MyShopListConfirmDialogListener
    implements DialogInterface.OnClickListener {
  private final MyShopListFragment fragment;

  /**
   * Captured once at creation, so every press forwards that value rather than any later state.
   */
  private final boolean checked;

  private MyShopListConfirmDialogListener(MyShopListFragment fragment, boolean checked) {
    this.fragment = fragment;
    this.checked = checked;
  }

  public static DialogInterface.OnClickListener create(MyShopListFragment fragment, boolean checked) {
    return new MyShopListConfirmDialogListener(fragment, checked);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    MyShopListFragment.onConfirmChoice(fragment, checked, dialog, which);
  }
}
