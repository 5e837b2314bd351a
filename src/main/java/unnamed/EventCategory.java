/*
 * Two analytics areas; name() returns the constant names My and Find.
 */
package unnamed;

/**
 * Area of the app an analytics event belongs to.
 */
public enum EventCategory {
    My, Find
}
