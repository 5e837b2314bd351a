/*
 * Shared click listener that passes each clicked view to the static
 * NearbyZoneFilterFragment.dismissOnClick. It holds no state, so the single static instance can
 * serve every view it is set on.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.fragment.nearby.NearbyZoneFilterFragment;

public final class NearbyZoneFilterClickListener implements View.OnClickListener
{
  private static final NearbyZoneFilterClickListener instance = new NearbyZoneFilterClickListener();

  private NearbyZoneFilterClickListener()
  {
  }

  public static View.OnClickListener getInstance()
  {
    return instance;
  }

  @Override
  public void onClick(View view)
  {
    NearbyZoneFilterFragment.dismissOnClick(view);
  }
}
