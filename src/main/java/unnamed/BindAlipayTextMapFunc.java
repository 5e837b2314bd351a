package unnamed;

import com.quanofen.main.fragment.bind.BindAlipayFragment;

import rx.functions.Func1;

/**
 * Stateless text predicate, shared as one instance.
 */
public final class BindAlipayTextMapFunc implements Func1<CharSequence, Boolean> {
  private static final BindAlipayTextMapFunc INSTANCE = new BindAlipayTextMapFunc();

  private BindAlipayTextMapFunc() {
  }

  public static Func1<CharSequence, Boolean> getInstance() {
    return INSTANCE;
  }

  @Override
  public Boolean call(CharSequence charSequence) {
    // Uses static handler a; the text check function uses b.
    return BindAlipayFragment.a(charSequence);
  }
}
