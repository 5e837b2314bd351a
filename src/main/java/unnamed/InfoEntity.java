/*
 * Message subtype with a text field and an Info type constant.
 */
package unnamed;

public class InfoEntity extends BaseMessage {
    public static final String TYPE_INFO = "Info";

    public String text;

}
