/*
 * Integer mode constants, off as 0 and on as 2, with a marker annotation kept only in source.
 */
package o4;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ModeFlags {

    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnly {}

    public static final int modeOff = 0;

    public static final int modeOn = 2;
}
