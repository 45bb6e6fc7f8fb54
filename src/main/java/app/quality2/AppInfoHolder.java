/*
 * Holds one static AppInfoProvider that supplies version, package name, the auto-UI switch and
 * upload host; it stays null until assigned.
 */
package app.quality2;

public class AppInfoHolder {
    public static AppInfoProvider appInfo;

    public interface AppInfoProvider {
        int getAppVersionCode();
        String getAppVersionName();
        String getPackageName();
        boolean getSwitchAutoUI();
        String getUploadHost();
    }
}
