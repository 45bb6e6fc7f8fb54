/*
 * Fixed build metadata constants for the message API module; none are computed at runtime.
 */
package wi;

public final class MsgApiBuildInfo {
	public static final String APPLICATION_ID = "com.didi.sdk.business.core.msg.api";
	public static final String FLAVOR = "kf";
	public static final String BUILD_TYPE = "release";
	public static final String REVISION = "hh";
	public static final boolean DEBUG = false;
}
