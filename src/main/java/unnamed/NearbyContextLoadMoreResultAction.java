/*
 * Hands each load-more search result, cast to GCSearchResult, to NearbyContextFragment's static
 * onLoadMoreSuccess, along with the fragment bound by create.
 */
package unnamed;

import com.quanofen.lib.result.GCSearchResult;
import com.quanofen.main.fragment.nearby.NearbyContextFragment;

import rx.functions.Action1;

/**
 * Success callback for loading more results; it is kept apart from first-page results so they are
 * appended, not replaced.
 */
public final class NearbyContextLoadMoreResultAction implements Action1 {
  private final NearbyContextFragment fragment;

  private NearbyContextLoadMoreResultAction(NearbyContextFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object result) {
    // onLoadMoreSuccess is static, so the fragment goes in as its first argument. A
    // non-GCSearchResult value throws here.
    NearbyContextFragment.onLoadMoreSuccess(fragment, (GCSearchResult) result);
  }

  public static Action1 create(NearbyContextFragment fragment) {
    return new NearbyContextLoadMoreResultAction(fragment);
  }
}
