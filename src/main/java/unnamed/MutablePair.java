/*
 * Plain holder for two values and a free-form String tag, all public and mutable. It defines no
 * equals or hashCode, so pairs compare by identity.
 */
package unnamed;

/**
 * Mutable pair with an optional tag; both fields can be null.
 */
public class MutablePair<U, T> {

    public U first;
    public T second;

    public String tag;

    public MutablePair() {
    }

    public MutablePair(U first, T second) {
        this.first = first;
        this.second = second;
    }
}
