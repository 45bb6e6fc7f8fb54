package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a navigation type that must keep its name, so the service lookup finds its
 * implementations.
 */
@Retention(RetentionPolicy.CLASS)
public @interface NavKeep {
}
