/*
 * Receives the result of a base-user-info request for a chat and passes the user to ChatActivity
 * through its static setter. It then updates the action bar title and asks the activity to rebuild
 * its options menu. onNext is the only method with any effect, so completion and errors leave the
 * chat as it was.
 */
package unnamed;

import android.support.v7.app.ActionBar;

import com.quanofen.lib.entity.BaseUserInfo;
import com.quanofen.lib.result.GCGetBaseUserInfoResult;
import com.quanofen.main.activity.chat.ChatActivity;

import rx.Observer;

/**
 * The other user of a single chat: kept by the chat, the name shown as its title and the menu
 * rebuilt (its call item depends on the user's contact ways).
 */
public final class UserInfoObserver implements Observer<GCGetBaseUserInfoResult> {
    private final ChatActivity activity;

    public UserInfoObserver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(GCGetBaseUserInfoResult result) {
        BaseUserInfo user = result.getBaseUserInfo();
        // The user is handed over even when it is null.
        ChatActivity.setUserInfo(activity, user);
        ActionBar actionBar = ChatActivity.getActionBar(activity);
        if (user != null && actionBar != null) {
            actionBar.setTitle(user.getNickname());
        }
        // The menu is rebuilt even when there is no user or action bar, so it always follows the
        // value just stored.
        activity.supportInvalidateOptionsMenu();
    }
}
