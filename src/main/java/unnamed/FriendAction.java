/*
 * RxJava Action0 that binds a handler to one friend entity at creation. On each call, it passes
 * that entity to the handler's postFriendLogoEvent.
 */
package unnamed;

import com.quanofen.lib.message.FriendEntity;

import rx.functions.Action0;

final class FriendAction implements Action0 {
    private final ChatMessageHandler owner;
    /**
     * Final, so every call reports the same friend.
     */
    private final FriendEntity _friend;

    private FriendAction(ChatMessageHandler owner, FriendEntity friend) {
        this.owner = owner;
        this._friend = friend;
    }

    public static Action0 create(ChatMessageHandler owner, FriendEntity friend) {
        return new FriendAction(owner, friend);
    }

    private static Action0 of(ChatMessageHandler owner, FriendEntity friend) {
        return new FriendAction(owner, friend);
    }

    @Override
    public void call() {
        owner.postFriendLogoEvent(_friend);
    }
}
