/*
 * Holds compile-time build constants: build type, flavor, version code and name, application id,
 * and a debug flag that is off here.
 */
package app.config4;

public final class AppConfigBase {

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int VERSION_CODE = 1;

    public static final String VERSION_NAME = "1.0";

    public static final String APPLICATION_ID = "com.scwang.smart.drawable.paint";

    public static final boolean DEBUG = false;
}
