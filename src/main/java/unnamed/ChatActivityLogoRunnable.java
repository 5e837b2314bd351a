/*
 * Runnable that captures a ChatActivity$3 instance and a UIEMLogoEntity at creation and, when run,
 * passes both to the static ChatActivity$3.handleLogo. Capturing the entity lets the call happen
 * later, on whatever executes the Runnable, with the values fixed at create time.
 */
package unnamed;

import com.quanofen.lib.entity.UIEMLogoEntity;
import com.quanofen.main.activity.chat.ChatActivity$3;

public final class ChatActivityLogoRunnable implements Runnable {
    private final ChatActivity$3 activity;
    /**
     * This stores the reference passed to create, so changes made to that entity object before run
     * executes are visible to handleLogo.
     */
    private final UIEMLogoEntity entity;

    private ChatActivityLogoRunnable(final ChatActivity$3 activity, final UIEMLogoEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    /**
     * Factory method to create a {@link Runnable}.
     * @param activity       'this' reference.
     * @param entity       Captured argument.
     */
    public static Runnable create(final ChatActivity$3 activity, final UIEMLogoEntity entity) {
        return new ChatActivityLogoRunnable(activity, entity);
    }

    private static Runnable createPrivate(final ChatActivity$3 activity, final UIEMLogoEntity entity) {
        return new ChatActivityLogoRunnable(activity, entity);
    }

    @Override public void run() {

        ChatActivity$3.handleLogo(activity, entity);
    }
}
