/*
 * Runnable that captures a BaseChatActivity.ChatHelper and a string and, when run, calls the
 * static BaseChatActivity.ChatHelper.runSend with them, so the send step can be deferred to
 * whatever executes the Runnable.
 */
package unnamed;

import com.quanofen.main.activity.chat.BaseChatActivity;

public final class ChatHelperSendRunnable implements Runnable {
    private final BaseChatActivity.ChatHelper handler;
    /**
     * Because this field is final, runSend always gets the text passed to create, however late run
     * executes.
     */
    private final String text;

    private ChatHelperSendRunnable(final BaseChatActivity.ChatHelper handler, final String text) {
        this.handler = handler;
        this.text = text;
    }

    /**
     * Factory method to create a {@link Runnable}.
     * @param handler       'this' reference.
     * @param text       Captured argument.
     */
    public static Runnable create(final BaseChatActivity.ChatHelper handler, final String text) {
        return new ChatHelperSendRunnable(handler, text);
    }

    private static Runnable createPrivate(final BaseChatActivity.ChatHelper handler, final String text) {
        return new ChatHelperSendRunnable(handler, text);
    }

    @Override public void run() {

        BaseChatActivity.ChatHelper.runSend(handler, text);
    }
}
