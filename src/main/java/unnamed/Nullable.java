package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a parameter, field or return value as possibly null, as android.support.annotation.Nullable does.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
