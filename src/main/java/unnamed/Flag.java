/*
 * Mutable boolean holder whose enabled value can change after construction.
 */
package unnamed;

public class Flag {
    public boolean enabled;

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }
}
