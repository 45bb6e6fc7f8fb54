/*
 * Contract describing the installed app's package and version, plus its language setting.
 */
package app.common2;

public interface AppVersionInfo {
    String getPackageName();
    int getVersionCode();
    String getVersion();

    String getLang();
}
