/*
 * Single-method callback. Implement onResult to react to the outcome of a share.
 */
package unnamed;

/**
 * Told whether a share to Weibo went out.
 */
public interface ShareResultListener {
    void onResult(boolean success);
}
