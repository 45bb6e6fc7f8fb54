/*
 * Compile-time constants for this build: its type, application id, flavor, version code and name,
 * and the debug flag.
 */
package buildinfo;

public final class BuildInfo {


    public static final String BUILD_TYPE = "release";


    public static final String APPLICATION_ID = "com.example.cardscan";


    public static final String FLAVOR = "";


    public static final int VERSION_CODE = 1;


    public static final String VERSION_NAME = "1.0";


    public static final boolean DEBUG = false;

}
