/*
 * Item typed to a friend entity, with no fields beyond Item's.
 */
package unnamed;

import com.quanofen.lib.entity.ActivityMyFriendEntity;

public class FriendItem extends Item<ActivityMyFriendEntity> {
    public FriendItem(int id, String label, ActivityMyFriendEntity entity) {
        super(id, label, entity);
    }
}
