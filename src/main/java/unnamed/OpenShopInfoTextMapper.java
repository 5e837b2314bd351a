package unnamed;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

import rx.functions.Func1;

/**
 * Stateless shared mapper that turns each text change into its string through the fragment.
 */
public final class OpenShopInfoTextMapper implements Func1<CharSequence, String> {
  private static final OpenShopInfoTextMapper INSTANCE = new OpenShopInfoTextMapper();

  private OpenShopInfoTextMapper() {
  }

  public static Func1<CharSequence, String> getInstance() {
    return INSTANCE;
  }

  @Override
  public String call(CharSequence seq) {
    return OpenShopInfoFragment.asTextString(seq);
  }
}
