/*
 * Holds a shared card: name, image, coordinates, card id and person type, each with a KEY_
 * constant. KEY_CARD_TYPE has no matching field, and the CARD_TYPE_ values are the strings
 * compared against it.
 */
package unnamed;

public class ShareCardMessage extends BaseMessage {

    public String name;
    public String image;
    public String latitude;
    public String longitude;
    public String cardId;
    public String personType;

    public static final String KEY_NAME = "Name";
    public static final String KEY_IMAGE = "Image";
    public static final String KEY_LATITUDE = "Latitude";
    public static final String KEY_LONGITUDE = "Longitude";
    public static final String KEY_CARD_TYPE = "CardType";
    public static final String KEY_CARD_ID = "CardId";
    public static final String CARD_TYPE_PERSON = "PERSON";
    public static final String CARD_TYPE_ACTIVITY = "ACTIVITY";
    public static final String CARD_TYPE_GROUP = "GROUP";

    /**
     * Holds the same string as CARD_TYPE_PERSON, so a value equal to one always equals the other.
     */
    public static final String CARD_TYPE_PERSON_ALT = "PERSON";
    public static final String CARD_TYPE_SHOP = "SHOP";
    public static final String KEY_PERSON_TYPE = "PersonType";
}
