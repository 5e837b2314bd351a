/*
 * Gson wrapper whose one instance honours @Expose per direction while still including fields
 * without the annotation. One ExposeExclusion is registered for writing and one for reading, and
 * toJson and fromJson both delegate to that Gson.
 */
package unnamed;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.lang.reflect.Type;

/**
 * JSON读写，基于Gson; 字段上的 @Expose(serialize/deserialize = false) 不读写
 */
public class JsonHelper {
    private final Gson gson = new GsonBuilder()
            .addSerializationExclusionStrategy(new ExposeExclusion(true))
            .addDeserializationExclusionStrategy(new ExposeExclusion(false))
            .create();

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public String toJson(Object src, Type type) {
        return gson.toJson(src, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    private static class ExposeExclusion implements ExclusionStrategy {
        private final boolean serialize;

        ExposeExclusion(boolean serialize) {
            this.serialize = serialize;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            Expose expose = f.getAnnotation(Expose.class);
            // Only annotated fields can be skipped. With @Expose(serialize = false) the write
            // strategy skips the field, while the read strategy still reads it because deserialize
            // defaults to true.
            return expose != null && !(serialize ? expose.serialize() : expose.deserialize());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // Whole classes are never excluded, only single fields.
            return false;
        }
    }
}
