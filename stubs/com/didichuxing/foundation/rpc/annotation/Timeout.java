// Stand-in for the RPC foundation's annotation: connect, read and write timeouts (ms) of a service.
package com.didichuxing.foundation.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Timeout {
    long connectTimeout() default 10000L;

    long readTimeout() default 10000L;

    long writeTimeout() default 10000L;
}
