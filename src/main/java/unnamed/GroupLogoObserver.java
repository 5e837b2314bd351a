/*
 * Rx observer for a group chat's name and logo: each emitted entity is stored on the ChatActivity
 * first, then its show name becomes the action bar title. Errors are ignored, so a failed load
 * leaves the earlier title in place.
 */
package unnamed;

import android.support.v7.app.ActionBar;

import com.quanofen.lib.entity.UIEMLogoEntity;
import com.quanofen.main.activity.chat.ChatActivity;

import rx.Observer;

/**
 * Name and logo of a group chat: kept by the chat, the name shown as its title.
 */
public final class GroupLogoObserver implements Observer<UIEMLogoEntity> {
    private final ChatActivity activity;

    public GroupLogoObserver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(UIEMLogoEntity logo) {
        ChatActivity.setChatUserLogo(activity, logo);
        ActionBar actionBar = ChatActivity.getActionBar(activity);
        // The logo is stored even when null; the title changes only when both the entity and the
        // action bar exist.
        if (logo != null && actionBar != null) {
            actionBar.setTitle(logo.getShowName());
        }
    }
}
