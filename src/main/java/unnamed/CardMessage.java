/*
 * Holds a card message's text, image, link and footer as public strings, each with a matching KEY_
 * constant.
 */
package unnamed;

public class CardMessage extends BaseMessage{
    public String context;
    public String image;
    public String link;
    public String footer;

    public static final String KEY_CONTEXT = "Context";
    public static final String KEY_IMAGE = "Image";
    public static final String KEY_LINK = "Link";
    public static final String KEY_FOOTER = "Footer";
}
