/*
 * Passes id, label and entity up to Item and also keeps them as public final fields that the
 * contact adapter and filter read directly. Because type is just the id, the id given here decides
 * whether ContactFilter can match the row.
 */
package unnamed;

import com.quanofen.lib.entity.ActivityMyFriendEntity;

/**
 * List item that carries a contact: a section header (type 1, no contact) or a contact (type 0).
 * The contact lists read it as type, title and city (the contact), and keep its section index.
 */
public class ContactItem extends Item<ActivityMyFriendEntity> {
    public final int type;
    public final String title;
    public final ActivityMyFriendEntity city;
    /**
     * The only mutable field; it is set after construction.
     */
    public int sectionIndex;

    public ContactItem(int id, String label, ActivityMyFriendEntity entity) {
        super(id, label, entity);
        this.type = id;
        this.title = label;
        this.city = entity;
    }
}
