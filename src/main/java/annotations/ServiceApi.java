package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an interface that is served through the service registry.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ServiceApi {
}
