/*
 * Annotation that exposes a method to pages under one or more names.
 */
package bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bridge module's method that pages may call, under each of the given names.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ExportedMethod {
    /**
     * Several names let one method answer more than one call name; runtime retention lets
     * reflection read them.
     */
    String[] value();
}
