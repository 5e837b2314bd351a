/*
 * Runnable that stores a BaseChatActivity and an int position and, when run, calls the static
 * BaseChatActivity.handlePosition with both.
 */
package unnamed;

import com.quanofen.main.activity.chat.BaseChatActivity;

public final class ChatIndexRunnable implements Runnable {
    private final BaseChatActivity activity;
    /**
     * The number is copied as a primitive at create time, so later changes to the caller's
     * variable do not affect it; there is no range check here, so negative or out-of-range values
     * reach handlePosition unchanged.
     */
    private final int position;

    private ChatIndexRunnable(final BaseChatActivity activity, final int position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * Factory method to create a {@link Runnable}.
     * @param activity       'this' reference.
     * @param position       Captured argument.
     */
    public static Runnable create(final BaseChatActivity activity, final int position) {
        return new ChatIndexRunnable(activity, position);
    }

    private static Runnable createPrivate(final BaseChatActivity activity, final int position) {
        return new ChatIndexRunnable(activity, position);
    }

    @Override public void run() {

        BaseChatActivity.handlePosition(activity, position);
    }
}
