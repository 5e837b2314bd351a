package unnamed;

/**
 * 以匿名子类取得泛型类型：new TypeToken<List<String>>(){}.getType()
 */
public abstract class TypeToken<T> extends com.google.common.reflect.TypeToken<T> {
}
