/*
 * Receives the group chat's member map, keyed by Long id, stores it on the chat activity, then
 * hands it to the message adapter if one exists. Errors and completion are ignored, so a failed
 * load leaves the activity's map untouched.
 */
package unnamed;

import com.quanofen.lib.entity.ActivityMyFriendEntity;
import com.quanofen.main.activity.chat.ChatActivity;

import java.util.HashMap;

import rx.Observer;

/**
 * Member names and logos of a group chat: kept by the chat and handed to its message list.
 */
public final class MembersObserver implements Observer<HashMap<Long, ActivityMyFriendEntity>> {
    private final ChatActivity activity;

    public MembersObserver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(HashMap<Long, ActivityMyFriendEntity> members) {
        ChatActivity.setMemberMap(activity, members);
        ChatMessageAdapter adapter = ChatActivity.getMessageAdapter(activity);
        // The adapter may not be built yet when members arrive; then only the activity keeps the
        // map.
        if (adapter != null) {
            adapter.setMemberMap(members);
        }
    }
}
