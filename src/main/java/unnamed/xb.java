package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Type capture under a short name: an anonymous subclass such as {@code new xb<List<String>>(){}}
 * keeps its type argument, which {@link #getType} returns.
 */
public abstract class xb<T> {
    private final Type type;

    protected xb() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
