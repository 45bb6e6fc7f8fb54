package c2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*
* Used only for types (class/interface/enum/annotation).
*
*/
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface TypeTag { }
