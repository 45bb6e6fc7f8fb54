package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an interface of the push channel's API.
 */
@Retention(RetentionPolicy.CLASS)
public @interface PushApi {
}
