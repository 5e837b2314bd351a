package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON读写，基于Gson
 */
public class JsonHelper {
    private final Gson gson = new Gson();

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public String toJson(Object src, Type type) {
        return gson.toJson(src, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
