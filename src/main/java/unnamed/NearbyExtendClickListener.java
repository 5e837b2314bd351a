/*
 * Click listener that holds a NearbyExtendAdapter and forwards each click to the static
 * NearbyExtendAdapter.onShopTagClick with that adapter and the clicked view; callers use the
 * public create because the constructor is private.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.adapter.NearbyExtendAdapter;

public final class NearbyExtendClickListener implements View.OnClickListener {
  private final NearbyExtendAdapter adapter;

  
  private NearbyExtendClickListener(final NearbyExtendAdapter adapter) {
      this.adapter = adapter;
      
      
    }
  
  public static View.OnClickListener create(final NearbyExtendAdapter adapter) {  
      return new NearbyExtendClickListener(adapter);
  }
  
  private static View.OnClickListener createPrivate(final NearbyExtendAdapter adapter) {  
      return new NearbyExtendClickListener(adapter);
  }
  
  @Override
  public void onClick(final android.view.View view) {
      NearbyExtendAdapter.onShopTagClick(adapter, view);
    }
  
}
