package unnamed;

/**
 * 以匿名子类取得泛型类型：new TypeHolder<List<String>>(){}.getType()
 */
public abstract class TypeHolder<T> extends com.google.common.reflect.TypeToken<T> {
}
