/*
 * Static fields shared across the whole process; callers read and reset them directly.
 */
package unnamed;

/**
 * The chat voice clip playing now, if any; the chat stops it when it leaves the screen.
 */
public final class VoicePlayerHolder {
    public static boolean playing;
    public static PlaybackHandle currentPlayer;

    private VoicePlayerHolder() {
    }
}
