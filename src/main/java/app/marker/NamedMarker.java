/*
 * Marks types with an optional name that reflection can read at runtime; the name defaults to
 * empty.
 */
package app.marker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NamedMarker {
  public String name() default "";
}
