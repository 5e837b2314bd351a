/*
 * One shared Func1 passes each VideoLinkEntity to the static videoNameOrEmpty and returns its
 * result. It holds no state, so the single instance can serve every stream.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;
import com.quanofen.model.entity.shop.VideoLinkEntity;

import rx.functions.Func1;

/**
 * Stateless shared mapper taking a VideoLinkEntity to its name; any other value type fails the
 * cast.
 */
public final class ShopDetailVideoNameMapper implements Func1 {
  private static final ShopDetailVideoNameMapper INSTANCE = new ShopDetailVideoNameMapper();

  private ShopDetailVideoNameMapper() {
  }

  @java.lang.Override
  public Object call(Object value) {
    // A null value passes the cast, so how null is handled is up to videoNameOrEmpty.
    return ShopDetailFragment.videoNameOrEmpty((VideoLinkEntity) value);
  }

  public static Func1 instance() {
    return INSTANCE;
  }
}
