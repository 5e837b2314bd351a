package unnamed;

/**
 * 以匿名子类取得泛型类型：new TypeCapture<List<String>>(){}.getType()
 */
public abstract class TypeCapture<T> extends com.google.common.reflect.TypeToken<T> {
}
