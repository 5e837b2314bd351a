package unnamed;

import com.quanofen.main.fragment.shop.OpenShopInfoFragment;

import rx.functions.Func1;

/**
 * Stateless shared predicate that maps each text change to a Boolean through the fragment.
 */
public final class OpenShopInfoTextMapper implements Func1<CharSequence, Boolean> {
  private static final OpenShopInfoTextMapper INSTANCE = new OpenShopInfoTextMapper();

  private OpenShopInfoTextMapper() {
  }

  public static Func1<CharSequence, Boolean> getInstance() {
    return INSTANCE;
  }

  @Override
  public Boolean call(CharSequence seq) {
    return OpenShopInfoFragment.sequenceText(seq);
  }
}
