/*
 * configure and build return the same object unchanged. serialize passes each object to toJson on
 * a newly created JsonHelper.
 */
package unnamed;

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
        return new JsonHelper().toJson(src);
    }
}
