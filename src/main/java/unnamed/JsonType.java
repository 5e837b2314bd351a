package unnamed;

/**
 * 以匿名子类取得泛型类型：new JsonType<List<String>>(){}.getType()
 */
public abstract class JsonType<T> extends com.google.common.reflect.TypeToken<T> {
}
