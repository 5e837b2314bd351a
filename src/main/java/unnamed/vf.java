package unnamed;

import java.lang.reflect.Type;

/**
 * Gson under a short name: {@link #a} reads JSON into the given type, {@link #b} writes an object
 * as JSON.
 */
public class vf extends ayg {
    public Object a(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
