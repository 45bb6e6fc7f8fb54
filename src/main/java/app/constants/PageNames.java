/*
 * Holds the string keys of four pages as constants, plus an empty marker annotation that exists
 * only in source.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PageNames {
    public static final String sugRecPage = "sug_rec_page";
    public static final String priceConfirmPage = "price_confirm_page";
    public static final String pickupConfirmPage = "pickup_confirm_page";
    public static final String mainPage = "main_page";

    @Retention(RetentionPolicy.SOURCE)
    public @interface PageNameDef {
    }
}
