/*
 * Titled group of Option entries with a count starting at 0.
 */
package unnamed;

import java.util.List;

public class ItemGroup {
    public String title;
    public List<Option> items;
    public int count = 0;
}
