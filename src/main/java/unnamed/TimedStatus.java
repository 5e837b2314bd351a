/*
 * Both fields are public and mutable, there is no constructor, and both start at 0.
 */
package unnamed;

/**
 * Result of a WeChat payment, posted on the event bus: timestamp is the id of the paid order and
 * status 0 paid, -1 cancelled, anything else an error.
 */
public class TimedStatus {
    public long timestamp;
    public int status;
}
