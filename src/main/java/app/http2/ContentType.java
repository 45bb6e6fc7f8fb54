package app.http2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定方法请求体的 HTTP ContentType。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ContentType {
    /**
     * 返回对应的 HTTP ContentType
     */
    String contentType() default "application/json";
}
