/*
 * Runtime retention lets the annotation be read by reflection while the app runs, and it can be
 * placed only on methods. value has no default, so every use must give the name.
 */
package bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a bridge module's method that a page may call, under the given name; the method takes the
 * call's JSON arguments and the callback of its answer.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HybridMethod {
    String value();
}
