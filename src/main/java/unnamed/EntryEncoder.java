/*
 * Turns an entry string into its URL-safe Base64 form by calling UrlSafeBase64.
 */
package unnamed;

/**
 * Encodes a "bucket:key" entry for a saveas step of an image upload (URL-safe Base64).
 */
public final class EntryEncoder {
    private EntryEncoder() {
    }

    public static String encode(String entry) {
        return UrlSafeBase64.encodeUrlSafeString(entry);
    }
}
