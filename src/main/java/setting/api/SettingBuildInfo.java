/*
 * Fixed build metadata constants for the setting API module; nothing here is computed or changed
 * at runtime.
 */
package setting.api;

public final class SettingBuildInfo {
	public static final String APPLICATION_ID = "com.didi.sdk.business.core.setting.api";
	public static final String FLAVOR = "kf";
	public static final String BUILD_TYPE = "release";
	public static final String REVISION = "hh";
	public static final boolean DEBUG = false;
}
