package unnamed;

import com.quanofen.main.fragment.bind.BindAlipayFragment;

import rx.functions.Func1;

/**
 * Stateless text predicate, shared as one instance.
 */
public final class BindAlipayTextCheckFunc implements Func1<CharSequence, Boolean> {
  private static final BindAlipayTextCheckFunc INSTANCE = new BindAlipayTextCheckFunc();

  private BindAlipayTextCheckFunc() {
  }

  public static Func1<CharSequence, Boolean> getInstance() {
    return INSTANCE;
  }

  @Override
  public Boolean call(CharSequence charSequence) {
    // Uses static handler b; the text map function uses a.
    return BindAlipayFragment.b(charSequence);
  }
}
