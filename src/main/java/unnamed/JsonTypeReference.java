package unnamed;

/**
 * 以匿名子类取得泛型类型：new JsonTypeReference<List<String>>(){}.getType()
 */
public abstract class JsonTypeReference<T> extends com.google.common.reflect.TypeToken<T> {
}
