/*
 * RxJava value callback that casts each emitted value to GCSearchResult and passes it, with the
 * bound fragment, to the static NearbyContextFragment.onSearchSuccess.
 */
package unnamed;

import com.quanofen.lib.result.GCSearchResult;
import com.quanofen.main.fragment.nearby.NearbyContextFragment;

import rx.functions.Action1;

public final class NearbyContextResultAction implements Action1 {
  private final NearbyContextFragment fragment;

  private NearbyContextResultAction(NearbyContextFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object result) {
    // A null result passes the cast and reaches onSearchSuccess as null; a value of any other type
    // throws ClassCastException.
    NearbyContextFragment.onSearchSuccess(fragment, (GCSearchResult) result);
  }

  public static Action1 create(NearbyContextFragment fragment) {
    return new NearbyContextResultAction(fragment);
  }
}
