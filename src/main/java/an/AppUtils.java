/*
 * Offers two static helpers: one checks whether any of several comma-separated package names is
 * installed, using the package manager from the hybrid dependency context, and one builds random
 * strings from lowercase letters and digits.
 */
package an;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.didi.sdk.foundation.hybrid.HybridSpiDepsApi;
import com.didi.sdk.tools.utils.TextUtil;

import java.util.Random;

public class AppUtils {
    public static boolean isAnyPackageInstalled(String appNames) {
        if (TextUtil.isEmpty(appNames)) {
            return false;
        }

        try {
            // Names are split on commas without trimming, so "a, b" looks up " b" with its leading
            // space. A name that is not found is skipped, while any other exception ends the
            // search with false.
            String[] appList = appNames.split(",");

            PackageManager pm = HybridSpiDepsApi.getContext().getPackageManager();
            for (int i = 0; appList != null && i < appList.length; i++) {
                try {
                    PackageInfo info = pm.getPackageInfo(appList[i], PackageManager.GET_ACTIVITIES);
                    if (info != null) {
                        return true;
                    }
                } catch (PackageManager.NameNotFoundException ignored) {

                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    public static final String ALPHANUMERIC = "abcdefghijklmnopqrstuvwxyz0123456789";

    public static String randomString(int length) {
        if (length < 0) {
            throw new IllegalArgumentException("length < 0");
        }
        Random random = new Random();
        char[] result = new char[length];
        for (int i = 0; i < result.length; i++) {
            // Each position draws uniformly from the 36 symbols, so length 3 might yield "k0z".
            result[i] = ALPHANUMERIC.charAt(random.nextInt(ALPHANUMERIC.length()));
        }
        return new String(result);
    }
}
