/*
 * Field annotation kept in class files but not exposed to runtime reflection; both string elements
 * default to placeholder text.
 */
package c2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*
 *
 * Only used for fields.
 *
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface FieldTag {
    String name() default "no";

    String desc() default "no desc";
}
