/*
 * Declares a runtime-visible annotation for types that carries a required class array plus an
 * optional alias, alias array and integer priority.
 */
package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Metadata for class registration.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Registration {
    /**
     * Has no default, so every use must supply this array, though it may be empty.
     */
    Class<?>[] value();

    /**
     * registration alias
     */
    String alias() default "";

    /**
     * registration aliases
     */
    String[] aliases() default {};

    /**
     * registration priority
     */
    int priority() default 0;
}
