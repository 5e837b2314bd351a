/*
 * Checked exception that AuthSigner.signWithData wraps every signing failure in, keeping the
 * cause.
 */
package unnamed;

/**
 * Thrown when an upload token cannot be signed.
 */
public class AuthException extends Exception {
    public AuthException(String message, Throwable cause) {
        super(message, cause);
    }
}
