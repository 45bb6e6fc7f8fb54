package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an interface that the app offers to its modules.
 */
@Retention(RetentionPolicy.CLASS)
public @interface AppAPIs {
}
