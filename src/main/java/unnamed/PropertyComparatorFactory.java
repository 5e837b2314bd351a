/*
 * The field is looked up once when create runs, and the returned comparator reads it from both
 * objects on every compare, so a bad name fails early and sorting pays only for the reads.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.Comparator;

/**
 * Comparators that order objects by one public field, read by reflection.
 */
public final class PropertyComparatorFactory {
    private PropertyComparatorFactory() {
    }

    /**
     * Orders by the named field; strings compare ignoring case when ignoreCase is set, nulls come
     * first, and a negative order reverses the result.
     */
    public static <T> Comparator<T> create(Class<T> type, String property, final boolean ignoreCase, final int order) {
        final Field field;
        try {
            // getField finds only public fields, inherited ones included, so a private or unknown
            // name fails here at creation rather than in the middle of a sort.
            field = type.getField(property);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException(type.getName() + " has no public field " + property, e);
        }
        return new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                Object x = read(a);
                Object y = read(b);
                int result;
                if (x == null || y == null) {
                    // Comparing null with "a" gives -1, "a" with null gives 1, and two nulls give
                    // 0; the order flip below applies to these too.
                    result = x == null ? (y == null ? 0 : -1) : 1;
                } else if (ignoreCase && x instanceof String) {
                    // Case is ignored only when the first value is a String, and the second is
                    // then cast, so a non-String partner throws ClassCastException.
                    result = ((String) x).compareToIgnoreCase((String) y);
                } else {
                    // Values must implement Comparable and accept the other value's type, or
                    // compareTo throws.
                    result = ((Comparable) x).compareTo(y);
                }
                // With order -1 a result of 3 becomes -3, so any negative order sorts descending,
                // while zero or a positive order keeps ascending.
                return order < 0 ? -result : result;
            }

            private Object read(T item) {
                try {
                    return field.get(item);
                } catch (IllegalAccessException e) {
                    // Wrapped unchecked because Comparator.compare cannot declare checked
                    // exceptions.
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
