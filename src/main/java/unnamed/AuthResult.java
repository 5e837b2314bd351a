/*
 * Plain mutable fields with no checks; the booleans start false and the strings null until a
 * sender sets them.
 */
package unnamed;

/**
 * Outcome of a WeChat sign-in step, posted on the event bus: first the authorization code alone,
 * then the token reply in body with success set, or error set when a step failed.
 */
public class AuthResult {
    public String code;
    public String body;
    public boolean success;
    public boolean error;
}
