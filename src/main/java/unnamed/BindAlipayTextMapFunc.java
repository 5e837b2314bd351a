/*
 * Maps each CharSequence from an Rx stream to a String by calling BindAlipayFragment.toNameText,
 * the same method BindAlipayTextCheckFunc calls.
 */
package unnamed;

import com.quanofen.main.fragment.bind.BindAlipayFragment;

import rx.functions.Func1;

/**
 * Stateless text-to-String mapper, shared as one instance.
 */
public final class BindAlipayTextMapFunc implements Func1<CharSequence, String> {
  /**
   * Sharing one instance works because call reads no fields and keeps no state between calls.
   */
  private static final BindAlipayTextMapFunc INSTANCE = new BindAlipayTextMapFunc();

  private BindAlipayTextMapFunc() {
  }

  public static Func1<CharSequence, String> getInstance() {
    return INSTANCE;
  }

  @Override
  public String call(CharSequence charSequence) {
    return BindAlipayFragment.toNameText(charSequence);
  }
}
