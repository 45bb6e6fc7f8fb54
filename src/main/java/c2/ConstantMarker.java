/*
 * Field annotation with CLASS retention, written to class files but not readable by reflection at
 * run time.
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
public @interface ConstantMarker {

    String name() default "no";

    String desc() default "no desc";
}
