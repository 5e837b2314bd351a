/*
 * Delivers the result of a fresh map search to the fragment's applySearchResult. The next-page
 * flow uses a separate action and handler, so the two paths stay apart.
 */
package unnamed;

import com.quanofen.lib.result.GCSearchResult;
import com.quanofen.main.fragment.nearby.NearbyBaiduMapFragment;

import rx.functions.Action1;

/**
 * Success callback for the map search; the emitted value must be a GCSearchResult, or the cast
 * throws.
 */
public final class NearbyBaiduMapNewSearchResultAction implements Action1 {
  private final NearbyBaiduMapFragment fragment;

  private NearbyBaiduMapNewSearchResultAction(NearbyBaiduMapFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object result) {
    // A null emission passes the cast and reaches applySearchResult as null.
    fragment.applySearchResult((GCSearchResult) result);
  }

  public static Action1 create(NearbyBaiduMapFragment fragment) {
    return new NearbyBaiduMapNewSearchResultAction(fragment);
  }
}
