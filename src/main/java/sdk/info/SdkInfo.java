/*
 * Holds fixed SDK build constants: version 1.0, version code 1, release build, debugging off,
 * empty suffix.
 */
package sdk.info;

public final class SdkInfo {
	public static final String sdkVersion = "1.0";

	public static final boolean isDebug = false;
	public static final int versionCode = 1;
	public static final String buildType = "release";
	public static final String packageName = "com.didi.yunshanfusdk";
	public static final String suffix = "";
}
