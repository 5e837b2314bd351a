/*
 * Implementers receive two ints: the placeholder's top margin and its height.
 */
package unnamed;

/**
 * Told where the list's sticky header placeholder sits once it is laid out.
 */
public interface StickyHeaderHost {
    void onStickyHeaderLayout(int marginTop, int height);
}
