package app.http2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 纯文本数据对应的注解，表示方法承载纯文本数据。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PlainRequest {
    /**
     * 返回对应传输的头信息
     */
    String[] headers() default {};

    /**
     * 返回对应的 HTTP ContentType
     */
    String contentType() default "";
}
