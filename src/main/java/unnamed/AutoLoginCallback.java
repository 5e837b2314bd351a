/*
 * Login outcome callback: onLoginCompleted on success, or onLoginFailed with a failure code.
 */
package unnamed;

/**
 * Result of the automatic login that AutoLoginController runs at start.
 */
public interface AutoLoginCallback {
    void onLoginCompleted();

    void onLoginFailed(String code);
}
