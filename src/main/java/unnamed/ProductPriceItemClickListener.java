/*
 * Click listener holding an Intent supplied when it was created; each click passes that same
 * Intent and the clicked view to ProductPriceItemAdapter.startActivityFromView, and the object
 * holds no other state.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.quanofen.main.adapter.ProductPriceItemAdapter;

public final class ProductPriceItemClickListener implements View.OnClickListener {
  private final Intent intent;

  
  private ProductPriceItemClickListener(final android.content.Intent intent) {
      this.intent = intent;
      
      
    }
  
  public static View.OnClickListener create(final android.content.Intent intent) {  
      return new ProductPriceItemClickListener(intent);
  }
  
  private static View.OnClickListener createPrivate(final android.content.Intent intent) {  
      return new ProductPriceItemClickListener(intent);
  }
  
  @Override
  public void onClick(final android.view.View view) {
      ProductPriceItemAdapter.startActivityFromView(intent, view);
    }
  
}
