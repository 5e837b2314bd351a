/*
 * Wraps a PlaybackHandle as a Runnable whose run calls the handle's stop, so stopping can be
 * handed to code that accepts a Runnable. The public create method builds one.
 */
package unnamed;

final class PlaybackStopRunnable implements Runnable {
    private final PlaybackHandle target;

    private PlaybackStopRunnable(PlaybackHandle target) {
        this.target = target;
    }

    public static
    Runnable create(PlaybackHandle target) {
        return new PlaybackStopRunnable(target);
    }

    static private
    Runnable createInternal(final PlaybackHandle handle){
        return new PlaybackStopRunnable(handle);
    }

    @Override
    public void run() {
        this.target.stop();
    }
}
