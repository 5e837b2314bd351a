/*
 * One shared Func1 passes each VideoLinkEntity to the static videoLogoOrEmpty and returns its
 * result. It holds no state, so the single instance can serve every stream.
 */
package unnamed;

import com.quanofen.main.fragment.shop.ShopDetailFragment;
import com.quanofen.model.entity.shop.VideoLinkEntity;

import rx.functions.Func1;

/**
 * Stateless shared mapper taking a VideoLinkEntity to its logo; any other value type fails the
 * cast.
 */
public final class ShopDetailVideoLogoMapper implements Func1 {
  private static final ShopDetailVideoLogoMapper INSTANCE = new ShopDetailVideoLogoMapper();

  private ShopDetailVideoLogoMapper() {
  }

  @java.lang.Override
  public Object call(Object value) {
    // A null value passes the cast, so how null is handled is up to videoLogoOrEmpty.
    return ShopDetailFragment.videoLogoOrEmpty((VideoLinkEntity) value);
  }

  public static Func1 instance() {
    return INSTANCE;
  }
}
