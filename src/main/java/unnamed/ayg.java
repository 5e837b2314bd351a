package unnamed;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Field;

/**
 * Gson under a short name: {@link #b} writes an object as JSON. Fields marked with {@link wb} use
 * the key it names.
 */
public class ayg {
    static final FieldNamingStrategy NAMING = new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            wb name = f.getAnnotation(wb.class);
            return name != null ? name.a() : FieldNamingPolicy.IDENTITY.translateName(f);
        }
    };

    final Gson gson = new GsonBuilder().setFieldNamingStrategy(NAMING).create();

    public String b(Object src) {
        return gson.toJson(src);
    }
}
