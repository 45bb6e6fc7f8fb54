/*
 * Holds fixed build settings as compile-time constants, so Java inlines their values into any
 * class that reads them.
 */
package app.config12;

public final class AppConfig {
   public static final String buildType = "release";
   public static final String dataHost = "sdk.didi.com.b_data";
   public static final String emptyFlavor = "";
   public static final int invalidValue = -1;
   public static final String emptyValue = "";

   public static final boolean debugFlag = false;

   public AppConfig() {

   }
}
