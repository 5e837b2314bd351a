/*
 * Holds a location acknowledgement: coordinates and an ack flag, all kept as strings, each with a
 * KEY_ constant.
 */
package unnamed;

public class LocationAckMessage extends BaseMessage {
    public String latitude;
    public String longitude;
    public String ack;

    public static final String KEY_LATITUDE = "Latitude";
    public static final String KEY_LONGITUDE = "Longitude";
    public static final String KEY_IS_ACK = "IsAck";
}
