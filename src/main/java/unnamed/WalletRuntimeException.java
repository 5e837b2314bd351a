/*
 * Unchecked AndroidRuntimeException whose constructor passes its name argument on as the message.
 */
package unnamed;

import android.util.AndroidRuntimeException;

public final class WalletRuntimeException extends AndroidRuntimeException {
  public WalletRuntimeException(String name) {
    super(name);
  }
}
