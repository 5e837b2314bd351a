/*
 * Serializable key/value choice with an optional hint and a selected flag that starts false.
 */
package unnamed;

import java.io.Serializable;

public class Option implements Serializable {

    private static final long serialVersionUID = 1L;

    public String key;
    public String value;

    public String hint;

    public boolean selected = false;
}
