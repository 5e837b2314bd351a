/*
 * Immutable event whose single final flag gives subscribers the new connection state.
 */
package unnamed;

/**
 * Posted when the chat connection comes up or goes down.
 */
public class ConnectionEvent {
    public final boolean connected;

    public ConnectionEvent(boolean connected) {
        this.connected = connected;
    }
}
