/*
 * Generic list entry that pairs an int id and a display label with an entity; toString returns the
 * label, and position and level stay mutable.
 */
package unnamed;

public class Item<T> {

    public final int id;
    public final String label;
    public final T entity;

    public int position;

    public int level;

    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_SELECTED = 1;

    public Item(int id, String label, T entity) {
        this.id = id;
        this.label = label;
        this.entity = entity;
    }

    @Override
    public String toString() {
        return label;
    }
}
