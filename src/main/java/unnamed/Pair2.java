package unnamed;

/**
 * Mutable pair with an optional tag; both fields can be null.
 */
public class Pair2<U, T> {

    public U first;
    public T second;

    public String tag;

    public Pair2() {
    }

    public Pair2(U first, T second) {
        this.first = first;
        this.second = second;
    }
}
