/*
 * Holds a location's coordinates and address as strings; the address key is lower-case "addr",
 * unlike the capitalised keys of the other fields.
 */
package unnamed;

public class LocationMessage extends BaseMessage {
    public String latitude;
    public String longitude;
    public String address;

    public static final String KEY_LATITUDE = "Latitude";
    public static final String KEY_LONGITUDE = "Longitude";
    public static final String KEY_ADDR = "addr";
}
