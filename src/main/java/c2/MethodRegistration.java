package c2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*
 *
 * Only used for types.
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface MethodRegistration {

    /**
     * No default is given, so every use of this annotation must supply this value.
     */
    String methodReg();

    /*
      Method modifier flags; the default 9 is PUBLIC | STATIC.
      Values:
        PUBLIC = 0x0001;
        PRIVATE = 0x0002;
        PROTECTED = 0x0004;
        STATIC = 0x0008;
        FINAL = 0x0010;
        SYNCHRONIZED = 0x0020;
        VOLATILE = 0x0040;
        TRANSIENT = 0x0080;
        NATIVE = 0x0100;
        INTERFACE = 0x0200;
        ABSTRACT = 0x0400;
        STRICT = 0x0800;
        ANNOTATION = 0x2000;
        ENUM = 0x4000;
     * */
    int methodModifiers() default 9;

}
