/*
 * When started, the thread loops over the picked friends. For each one it builds a new card from
 * activity.shopInfo, addresses it to the friend's user id and sends it. Nothing is reported back
 * to the screen when the loop ends.
 */
package unnamed;

import com.easemob.chat.EMMessage;
import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.activity.shop.ShareActivity;

import java.util.ArrayList;

/**
 * Sends the shared shop's card to each friend picked on the share screen.
 */
public final class ThreadGroupMember extends Thread {
    private final ShareActivity activity;
    private final ArrayList<ActivityMyFriendEntity> friends;

    public ThreadGroupMember(ShareActivity activity, ArrayList<ActivityMyFriendEntity> friends) {
        this.activity = activity;
        this.friends = friends;
    }

    @Override
    public void run() {
        for (ActivityMyFriendEntity friend : friends) {
            EMMessage message = MessageFactory.createShopCardMessage(activity.shopInfo);
            // The numeric user id is turned into text for the receipt, so an id of 1024 becomes
            // "1024".
            message.setReceipt(String.valueOf(friend.getUserId()));
            MessageFactory.sendMessage(message);
        }
    }
}
