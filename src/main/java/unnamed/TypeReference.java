package unnamed;

/**
 * 以匿名子类取得泛型类型：new TypeReference<List<String>>(){}.getType()
 */
public abstract class TypeReference<T> extends com.google.common.reflect.TypeToken<T> {
}
