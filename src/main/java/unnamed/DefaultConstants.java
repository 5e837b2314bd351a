/*
 * Holds one shared int constant; the private constructor blocks instantiation.
 */
package unnamed;

public final class DefaultConstants {
  public static final int DEFAULT_FLAG = 1;

  private DefaultConstants() {
  }
}
