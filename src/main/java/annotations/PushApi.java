package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an interface whose implementations receive push messages through the service registry.
 */
@Retention(RetentionPolicy.CLASS)
public @interface PushApi {
}
