package unnamed;

import com.google.gson.GsonBuilder;

/**
 * 生成JSON序列化器
 */
public class SerializerBuilder {

    public SerializerBuilder configure() {
        return this;
    }

    public SerializerBuilder build() {
        return this;
    }

    public String serialize(Object src) {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(src);
    }
}
