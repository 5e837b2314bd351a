/*
 * Passes each next-page search result to the fragment's handleSearchResult, whereas a new search's
 * result goes to applySearchResult. create binds the fragment.
 */
package unnamed;

import com.quanofen.lib.result.GCSearchResult;
import com.quanofen.main.fragment.nearby.NearbyBaiduMapFragment;

import rx.functions.Action1;

/**
 * Success callback for the next-page map search flow, separate from a new search, that uses its own
 * handler on the fragment.
 */
public final class NearbyBaiduMapNextPageResultAction implements Action1 {
  private final NearbyBaiduMapFragment fragment;

  private NearbyBaiduMapNextPageResultAction(NearbyBaiduMapFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object result) {
    // The emission must be a GCSearchResult; any other non-null type throws ClassCastException
    // before the handler runs.
    fragment.handleSearchResult((GCSearchResult) result);
  }

  public static Action1 create(NearbyBaiduMapFragment fragment) {
    return new NearbyBaiduMapNextPageResultAction(fragment);
  }
}
