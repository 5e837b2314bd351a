/*
 * Holds an address message, with address, phone, coordinates and contact, as public strings on top
 * of BaseMessage's type. Each field has a KEY_ constant whose string names it.
 */
package unnamed;

public class AddressMessage extends BaseMessage {
    public String address;
    public String phone;
    public String latitude;
    public String longitude;
    public String contact;

    public static final String KEY_ADDRESS = "Address";
    public static final String KEY_PHONE = "Phone";
    public static final String KEY_LATITUDE = "Latitude";
    public static final String KEY_LONGITUDE = "Longitude";
    public static final String KEY_CONTACT = "Contact";
}
