/*
 * Kept at run time so reflection can read it from a method; contentType is multipart/form-data
 * unless the annotation names another.
 */
package app.http2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose request body goes out as a multipart form of the given content type.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Multipart {
    String contentType() default "multipart/form-data";
}
