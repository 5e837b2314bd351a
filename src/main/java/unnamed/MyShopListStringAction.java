/*
 * Captures one fragment when created. Each String received, named link here, is passed with that
 * fragment to the fragment's static URL-opening method.
 */
package unnamed;

import com.quanofen.main.fragment.shop.MyShopListFragment;

import rx.functions.Action1;

public final class MyShopListStringAction implements Action1<String> {
  private final MyShopListFragment fragment;

  private MyShopListStringAction(MyShopListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1<String> create(MyShopListFragment fragment) {
    return new MyShopListStringAction(fragment);
  }

  @Override
  public void call(String link) {
    MyShopListFragment.openBenefitUrl(fragment, link);
  }
}
