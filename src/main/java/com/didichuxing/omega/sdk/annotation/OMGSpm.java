/*
 * Kept at runtime so code can read a class's Spm value through reflection; only types may carry
 * it.
 */
package com.didichuxing.omega.sdk.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description 埋点Spm注解，标注在类上，value 即 Spm 值
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface OMGSpm {
    String value();
}
