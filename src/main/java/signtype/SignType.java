/*
 * Groups three integer sign-type codes (1, 2, 3) with a marker annotation that is kept only in
 * source.
 */
package signtype;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SignType {
    @Retention(RetentionPolicy.SOURCE)
    public @interface SignTypeDef {
    }

    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
}
