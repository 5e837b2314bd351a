/*
 * Holds one global chat id in a static field that any code may read or overwrite without locking.
 */
package unnamed;

/**
 * The id of the chat open on screen, or null when none is.
 */
public final class ActiveChatHolder {
    public static String activeChat;

    private ActiveChatHolder() {
    }
}
