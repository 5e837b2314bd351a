/*
 * Delegates to ImageStringToList.toListImage and returns its list unchanged, so null and empty
 * input behave as that method decides.
 */
package unnamed;

import com.quanofen.lib.common.ImageStringToList;

import java.util.List;

/**
 * Splits a comma-joined string (pictures, tags) into its parts, as ImageStringToList does.
 */
public final class PicStringUtil {
    private PicStringUtil() {
    }

    public static List<String> toList(String joined) {
        return ImageStringToList.toListImage(joined);
    }
}
