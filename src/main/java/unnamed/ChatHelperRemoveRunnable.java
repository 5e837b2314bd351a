/*
 * Runnable that pairs a BaseChatActivity.ChatHelper with a string fixed at creation and, when run,
 * hands both to the static BaseChatActivity.ChatHelper.runRemove; running the same instance again
 * repeats the same call with the same text.
 */
package unnamed;

import com.quanofen.main.activity.chat.BaseChatActivity;

public final class ChatHelperRemoveRunnable implements Runnable {
    private final BaseChatActivity.ChatHelper handler;
    /**
     * Fixed at create time; a null string is stored as given and passed on unchanged to runRemove.
     */
    private final String text;

    private ChatHelperRemoveRunnable(final BaseChatActivity.ChatHelper handler, final String text) {
        this.handler = handler;
        this.text = text;
    }

    /**
     * Factory method to create a {@link Runnable}.
     * @param handler       'this' reference.
     * @param text       Captured argument.
     */
    public static Runnable create(final BaseChatActivity.ChatHelper handler, final String text) {
        return new ChatHelperRemoveRunnable(handler, text);
    }

    private static Runnable createPrivate(final BaseChatActivity.ChatHelper handler, final String text) {
        return new ChatHelperRemoveRunnable(handler, text);
    }

    @Override public void run() {

        BaseChatActivity.ChatHelper.runRemove(handler, text);
    }
}
