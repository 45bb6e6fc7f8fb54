package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a call as part of a module's public API.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ApiMarker {
}
