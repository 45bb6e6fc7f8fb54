// Stand-in for the RPC foundation's request-header annotation: the content type and fixed headers ("name:value") of a method's request.
package http2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RequestHeaders {
    String contentType() default "application/json";

    String[] headers() default {};
}
