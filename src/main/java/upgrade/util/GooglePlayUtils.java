/*
 * Opens a store URL in the Google Play app when that app is installed, or otherwise with whatever
 * app the system picks for the URL. It also offers a "market:" prefix test and a package-installed
 * check.
 */
package upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public class GooglePlayUtils {

        public static final String TAG = "UpgradeSDK_GoogleUtils";

        public static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

        /**
         * This explicit activity inside the Play Store app is what openMarket targets when that
         * package is present.
         */
        public static final String ASSET_BROWSER_ACTIVITY = "com.android.vending.AssetBrowserActivity";

        public static boolean isMarketUrl(String apkUrl) {
            // True only for a non-empty URL that begins with lowercase "market:"; the check is
            // case-sensitive.
            return (!TextUtils.isEmpty(apkUrl) && apkUrl.startsWith("market:"));
        }

        public static void openMarket(Context context, String url, boolean newTask) {

            if ((context == null) || TextUtils.isEmpty(url)) {
                return;
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // With Play installed, the intent names its activity directly, so no other app is
            // offered; otherwise the plain VIEW intent is resolved by its URL.
            if (isPackageInstalled(context, GOOGLE_PLAY_PACKAGE)) {
                intent.setClassName(GOOGLE_PLAY_PACKAGE
                        , ASSET_BROWSER_ACTIVITY);
                intent.setData(Uri.parse((url.trim())));
                // A caller must pass newTask true when context is not an Activity, because
                // starting an activity from such a context needs this flag.
                if(newTask)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse((url.trim())));
                if(newTask)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                // Failures, such as no app able to handle the URL, are swallowed without any log.
                context.startActivity(intent);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        public static boolean isPackageInstalled(Context context, String packageName) {
            PackageManager pm = context.getPackageManager();
            boolean installed = false;
            try {
                // The call is used only for whether it throws; any exception, including
                // NameNotFoundException, counts as not installed.
                pm.getPackageInfo(packageName, PackageManager.GET_GIDS);
                installed = true;
            } catch (Exception e) {
                installed = false;
            }
            return installed;
        }
}
