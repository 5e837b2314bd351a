/*
 * Pairs a Location with a flag saying whether one is present.
 */
package unnamed;

import com.quanofen.lib.entity.Location;

public class LocationInfo {
    public boolean hasLocation;
    public Location location;
}
