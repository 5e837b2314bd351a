package unnamed;

/**
 * Share outcome callback of the share helpers.
 */
public interface ToggleCallback extends ShareResultListener {
}
