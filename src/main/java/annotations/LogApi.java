package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a call that writes to the module's log.
 */
@Retention(RetentionPolicy.CLASS)
public @interface LogApi {
}
