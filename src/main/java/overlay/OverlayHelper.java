/*
 * Static helpers around the permission to draw over other apps. Before Android M, that permission
 * is granted at install, so canDrawOverlays returns true there; a null context returns false.
 * openOverlaySettings opens the system screen for this app's own package, and a null activity does
 * nothing.
 */
package overlay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限：查询与打开系统设置页
 */
public final class OverlayHelper {
    private OverlayHelper() {
    }

    public static boolean canDrawOverlays(Context context) {
        if (context == null) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void openOverlaySettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
