// Stand-in for the RPC foundation's multipart marker: the request body is sent as multipart form data (the RPC stand-in does so whenever a body parameter is a file).
package http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpMultipart {
    String contentType() default "multipart/form-data";
}
