/*
 * Shared int codes for an on/off state, with 0 meaning none.
 */
package unnamed;

public interface StateConstants {
    int STATE_ON = 1;
    int STATE_OFF = 2;
    int STATE_NONE = 0;
}
