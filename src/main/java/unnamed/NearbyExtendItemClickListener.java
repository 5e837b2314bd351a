/*
 * Click listener that holds a NearbyExtendAdapter and forwards each click to the static
 * NearbyExtendAdapter.onShopClick with that adapter and the clicked view; callers use the public
 * create because the constructor is private.
 */
package unnamed;

import android.view.View;

import com.quanofen.main.adapter.NearbyExtendAdapter;

public final class NearbyExtendItemClickListener implements View.OnClickListener {
  private final NearbyExtendAdapter adapter;

  
  private NearbyExtendItemClickListener(final NearbyExtendAdapter adapter) {
      this.adapter = adapter;
      
      
    }
  
  public static View.OnClickListener create(final NearbyExtendAdapter adapter) {  
      return new NearbyExtendItemClickListener(adapter);
  }
  
  private static View.OnClickListener createPrivate(final NearbyExtendAdapter adapter) {  
      return new NearbyExtendItemClickListener(adapter);
  }
  
  @Override
  public void onClick(final android.view.View view) {
      NearbyExtendAdapter.onShopClick(adapter, view);
    }
  
}
