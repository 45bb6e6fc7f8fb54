/*
 * Holds fixed build details of the OCR SDK: package name, version name and code, build type, brand
 * and a debug flag; the legacy package name equals the current one.
 */
package g30;

public final class OcrSdkInfo {

    public static final String PACKAGE_NAME = "com.didichuxing.security.ocr";

    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.didichuxing.security.ocr";

    public static final String VERSION_NAME = "1.7.0";

    public static final int VERSION_CODE = 1;

    public static final String BUILD_RELEASE = "release";

    public static final String BRAND = "didi";

    public static final boolean DEBUG_ENABLED = false;

}
