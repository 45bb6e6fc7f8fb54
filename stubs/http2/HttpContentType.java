// Stand-in for the HTTP SDK's content-type annotation: the content type of a call's body.
package http2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpContentType {
    String contentType() default "application/json";
}
