/*
 * Adapts a BondBtActivity to View.OnClickListener: each click is forwarded, with the clicked view,
 * to the activity's static handleClick, so one activity method decides what every registered view
 * does.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.printer.BondBtActivity;

public final class BondBtClickListener implements View.OnClickListener
{
  private final BondBtActivity activity;

  private BondBtClickListener(BondBtActivity activity)
  {
    this.activity = activity;
  }

  public static View.OnClickListener create(BondBtActivity activity)
  {
    return new BondBtClickListener(activity);
  }

  private static View.OnClickListener createAlt(BondBtActivity activity)
  {
    return new BondBtClickListener(activity);
  }

  @Override
  public void onClick(View v)
  {
    com.quanofen.main.printer.BondBtActivity.handleClick(this.activity, v);
  }
}
