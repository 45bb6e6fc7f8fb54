/*
 * Contract supplying the host app's display name and identifier to callers.
 */
package app.common2;

public interface AppIdInfo {
    String getAppName();

    String getAppId();
}
