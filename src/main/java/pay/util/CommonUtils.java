/*
 * Static Android helpers: argument checks that throw IllegalArgumentException, dp-to-pixel
 * conversion backed by a density cached after the first lookup, screen and status bar metrics,
 * power-save queries, device and login lookups, and reading assets into text. cachedDensity and
 * overrideScreenWidth are static mutable state shared by all callers. setScreenWidth must run
 * before getScreenWidth for the override to take effect, and a width of zero or less restores the
 * real display width.
 */
package pay.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.deviceinfo.DeviceInfo;

import com.didi.unifylogin.api.OneLoginFacade;
import com.peltelin.driver.util.SystemUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CommonUtils {

    /**
     * Filled on the first getDensity call and never refreshed afterwards.
     */
    public static float cachedDensity;

    public static int overrideScreenWidth;

    /**
     * Both bounds are inclusive, so 0 and 360 pass while -1 and 361 throw.
     */
    public static void requireValidAngle(int tilt) {
        if (tilt < 0 || tilt > 360) {
            throw new IllegalArgumentException(String.format("Illegal angle %d: must be >=0 and <=360", tilt));
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isPowerSaveMode(@NonNull PowerManager powerManager) {
        // Any exception from the power manager is reported as power save being off.
        try {
            return powerManager.isPowerSaveMode();
        } catch (Exception e) {
            return false;
        }
    }

    @SuppressLint("WrongConstant")
    public static PowerManager getPowerManager(Context context) {
        return (PowerManager) SystemUtil.getSystemServiceCompat(context, Context.POWER_SERVICE);
    }

    public static void requirePositive(int padding, String s) {
        if (padding <= 0) {
            throw new IllegalArgumentException(String.format("%s must not be null", s));
        }
    }

    public static void requirePositiveSpeed(float speed) {
        // Zero is rejected along with negatives.
        if (speed <= 0) {
            throw new IllegalArgumentException("Speed must be >= 0");
        }
    }

    public static void requireNonNegative(float speed, String s) {
        // Zero passes; only negative values throw.
        if (speed < 0) {
            throw new IllegalArgumentException(String.format("%s %f must be positive", s, speed));
        }
    }

    public static void requireNonNull(Object obj, String s) {
        if (obj == null) {
            throw new IllegalArgumentException(String.format("%s must be not null", s));
        }
    }

    public static void requireNonEmptyColors(int[] colors) {
        if (colors == null || colors.length == 0) {
            throw new IllegalArgumentException("You must provide at least 1 color");
        }
    }

    public static float dpToPx(Context context, float dp) {
        return dp * getDensity(context);
    }

    public static float getDensity(Context context) {
        // A value of zero or less means not yet loaded, so the first caller's context supplies the
        // density for every later call.
        if (cachedDensity <= 0) {
            cachedDensity = context.getResources().getDisplayMetrics().density;
        }
        return cachedDensity;
    }

    public static int dpToPxRounded(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. At density
        // 2.75, 25dp gives 68.75 + 0.5 = 69.25, which becomes 69.
        return (int) (getDensity(context) * dp + 0.5);
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        Resources res = context.getResources();
        // Looks up the platform's own status bar dimension by name; an id of 0 means the platform
        // does not define it.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId <= 0) {
            // fallback in case resource couldn't be found
            return dpToPxRounded(context, 25);
        }
        try {
            result = res.getDimensionPixelSize(resourceId);
            return result;
        } catch (Resources.NotFoundException e) {
            // fallback in case resource couldn't be found
            return dpToPxRounded(context, 25);
        }
    }

    public static int getScreenWidth(Context ctx) {
        // A positive override set through setScreenWidth wins over the real display width.
        if (overrideScreenWidth <= 0) {
            return ctx.getResources().getDisplayMetrics().widthPixels;
        }
        return overrideScreenWidth;
    }

    public static void setScreenWidth(int width) {
        overrideScreenWidth = width;
    }

    public static String getActivityName(Context context) {
        return context instanceof Activity ? ((Activity)context).getLocalClassName() : "";
    }

    public static String getPhoneModelFor(Context context) {
        return DeviceInfo.getPhoneModelFor(context);
    }

    public static String getUserPhone() {
        String userPhone = "";
        // A null or empty stored phone yields "" rather than null.
        if (!TextUtils.isEmpty(OneLoginFacade.getStoreApi().getPhone())) {
            userPhone = OneLoginFacade.getStoreApi().getPhone();
        }

        return userPhone;
    }

    @Nullable
    public static String readAssetAsString(Context context, String assetName) {
        // An asset that fails to open leaves is null, which readStream turns into "". A missing
        // asset and an empty one therefore return the same result.
        InputStream is = null;
        try {
            is = context.getAssets().open(assetName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readStream(is);
    }

    @Nullable
    public static String readStream(InputStream is) {
        // Returns "" when there is no stream and null when reading fails, so callers must handle
        // both results.
        if (is == null) {
            return "";
        }

        String json = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            StringBuilder sb = new StringBuilder();
            String line;

            // Each line is re-terminated with "\n", so non-empty output always ends in a newline,
            // and "\r\n" endings come back as "\n".
            do {
                line = reader.readLine();
                if (line != null) {
                    sb.append(line).append("\n");
                }
            } while (line != null);

            reader.close();
            is.close();
            json = sb.toString();

        } catch (Exception ex) {
            ex.printStackTrace();
            json = null;
        } finally {
            // Closes the stream again here on every path, including after a read error.
            try {
                is.close();
            } catch (IOException e) {}
        }

        return json;
    }

}
