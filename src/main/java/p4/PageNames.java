/*
 * Holds fixed page-name strings for the home, confirm and small-map home pages, plus a source-only
 * marker annotation.
 */
package p4;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PageNames {
    public static final String homePage = "homepage";
    public static final String confirmPage = "confirmpage";
    public static final String smallMapHomePage = "smallmaphomepage";

    @Retention(RetentionPolicy.SOURCE)
    public @interface PageMarker {}
}
