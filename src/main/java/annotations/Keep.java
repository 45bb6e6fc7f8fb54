package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type or member that must keep its name (reflection, service lookup).
 */
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
