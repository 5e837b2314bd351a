/*
 * Implemented by loading indicators; dismiss closes the indicator once the fragment's work is
 * done.
 */
package unnamed;

/**
 * A loading indicator that a fragment closes when its work is done.
 */
public interface LoadController {
    void dismiss();
}
