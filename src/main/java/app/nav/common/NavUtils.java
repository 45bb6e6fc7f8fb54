/*
 * Static helpers for the navigation screens, grouped around four jobs: planar distance between
 * coordinates, text for durations, distances and arrival times, bitmap and view drawing, and
 * reading the current location. Screen size is cached in the static fields screenWidth and
 * screenHeight, which getScreenWidth and getScreenHeight fill through updateScreenSize and which
 * drawableToBitmap, calcBottomOffset and isLongPhone then read. The lastViewHash, lastCheckTime
 * and lastRefreshTime fields hold throttling state shared by the isRecent* methods, so their
 * results depend on the order and timing of earlier calls. Location lookups pick one of two
 * sources based on a remote toggle.
 */
package app.nav.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.ImageView;

import com.didi.hawaii.utils.DisplayUtils;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.R;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.bigdata.dp.locsdk.DIDILocBusinessHelper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;

import app.screen.cutout.RomUtils;
import speech.SpeechItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class NavUtils {
    public static final double PI_VALUE = 3.141592653589793;
    public static final String TAG = "UtilsFunction";
    public static final String hourUnit = "小时";
    /**
     * Timestamp in elapsedRealtime milliseconds; isRecentDuplicate and isRecentCheck2s both read
     * and reset it, so a call to one shifts the window seen by the other.
     */
    public static long lastCheckTime = 0;
    /**
     * Timestamp of the last isRecentCheck call that opened a new 8000 ms window.
     */
    public static long lastRefreshTime = 0;
    /**
     * Hash of the last value passed to isRecentDuplicate; 0 also stands for a null view and for
     * isRecentDuplicateZero.
     */
    public static long lastViewHash = 0;
    public static final String meterUnit = "米";
    public static final String minuteShort = "分";
    public static final String minuteUnit = "分钟";
    /**
     * One formatter instance shared by every buildTimeLabels call, with 24-hour hours and minutes.
     */
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public static final String kilometerUnit = "公里";
    /**
     * Cached pixel sizes after the swap in updateScreenSize, so width is the shorter side; 0 means
     * not measured yet.
     */
    public static int screenHeight = 0;
    public static int screenWidth = 0;

    public static double distanceBetween(LatLng start, LatLng end) {
        // Passes longitude before latitude because distanceEquirectangularRaw takes its arguments
        // in that order.
        return distanceEquirectangularRaw(start.longitude, start.latitude, end.longitude, end.latitude);
    }

    public static double distanceBetweenPrecise(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lon1 = Math.toRadians(start.longitude);
        double lat2 = Math.toRadians(end.latitude);
        double lon2 = Math.toRadians(end.longitude);
        // Earth radius interpolated by latitude between the polar and the equatorial value
        double r = 6356725.0d + (21412.0d * (90.0d - start.latitude) / 90.0d);
        // East-west span is shortened by the cosine of the start latitude, so the same longitude
        // gap counts for less further from the equator.
        double x = (lon2 - lon1) * (Math.cos(lat1) * r);
        double y = (lat2 - lat1) * r;
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Flat-earth approximation: both deltas are in radians and scaled by a latitude-dependent
     * radius. At a start latitude of 30 the radius is 6356725 + 21412 * 60 / 90, about 6371000 m.
     * Only the start latitude sets the radius and the cosine, so swapping the two points can give
     * a slightly different result.
     */
    public static double distanceEquirectangularRaw(double lon1, double lat1, double lon2, double lat2) {
        double rlat1 = (3.141592653589793d * lat1) / 180.0d;
        double r = 6356725.0d + ((21412.0d * (90.0d - lat1)) / 90.0d);
        double x = (r * Math.cos(rlat1)) * (((3.141592653589793d * lon2) / 180.0d) - ((3.141592653589793d * lon1) / 180.0d));
        double y = r * (((3.141592653589793d * lat2) / 180.0d) - rlat1);
        return Math.sqrt(x * x + y * y);
    }

    public static long nowMicros() {
        long now = System.currentTimeMillis();
        // Values below 100000000000 are multiplied by 1000; a clock reading at or above that bound
        // is returned unchanged, so formatCurrentTime normally gets plain milliseconds here.
        return now < 100000000000L ? now * 1000 : now;
    }

    public static String formatDateTime(Date date) {
        // Builds a new formatter on each call with the China locale, so month and day names, if
        // any pattern used them, would not follow the device locale.
        return new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.CHINA).format(date);
    }

    public static void recycleBackgroundBitmap(ImageView v) {
        if (v == null) {
            return;
        }
        Drawable d = v.getBackground();
        if (d != null && (d instanceof BitmapDrawable)) {
            BitmapDrawable bd = (BitmapDrawable) d;
            // Detaches the background before recycling so the view never draws a bitmap that has
            // already been recycled.
            v.setBackgroundDrawable(null);
            Bitmap b = bd.getBitmap();
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
        }
    }

    public static Bitmap viewToBitmap(View view) {
        // The view must already be measured; a zero width or height makes Bitmap.createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            // With no background the canvas is filled with opaque white first, so transparent
            // parts of the view come out white instead of clear.
            canvas.drawColor(-1);
        }
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap drawableToBitmap(Context context, Drawable drawable) {
        int w = getScreenWidth(context);
        // Height is fixed at 197 dp, for example 541 px at a density of 2.75 after truncation,
        // while width is the cached screen width.
        int h = dpToPx(context, 197);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap roundCornersAll(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // An opaque mask colour is needed: SRC_IN later keeps source pixels only where this drawn
        // shape has alpha.
        paint.setColor(-16777216);
        RectF rect = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
        canvas.drawRoundRect(rect, (float) radius, (float) radius, paint);
        Rect rect2 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Drawing the source through SRC_IN copies it only inside the rounded rectangle, leaving
        // the corners transparent.
        canvas.drawBitmap(bitmap, rect2, rect2, paint);
        return output;
    }

    public static Bitmap makeRoundedBitmapTop(Bitmap bitmap, int radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(-16777216);
        RectF rect = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
        canvas.drawRoundRect(rect, (float) radius, (float) radius, paint);
        // This filled strip covers the top radius rows, squaring the two top corners, so after
        // masking only the bottom corners stay rounded.
        canvas.drawRect(new Rect(0, 0, bitmap.getWidth(), radius), paint);
        Rect rect2 = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect2, rect2, paint);
        return output;
    }

    /**
     * Same as buildTimeLabels with a fixed prefix for an estimated time.
     */
    public static String[] buildEstimateTimeLabels(int presetMin) {
        return buildTimeLabels("预计", presetMin);
    }

    /**
     * Returns a two-element array: index 0 is the prefix, possibly with a day marker appended, and
     * index 1 is the target time formatted as hours and minutes.
     */
    public static String[] buildTimeLabels(String pre, int presetMin) {
        String[] r = {pre, null};
        Calendar startTime = Calendar.getInstance();
        // Calendar field 12 is MINUTE, so the target is now plus presetMin minutes; a negative
        // value moves it into the past.
        startTime.add(12, presetMin);
        r[1] = timeFormat.format(startTime.getTime());
        Calendar preTime = Calendar.getInstance();
        // Fields 13, 12 and 11 are SECOND, MINUTE and HOUR_OF_DAY, making preTime today at
        // 23:59:59 with the milliseconds of now kept.
        preTime.set(13, 59);
        preTime.set(12, 59);
        preTime.set(11, 23);
        if (startTime.after(preTime)) {
            // Field 6 is DAY_OF_YEAR; after this step preTime is the end of tomorrow. For example,
            // at 23:50 with presetMin 20 the target 00:10 falls between the two limits and gets
            // the tomorrow marker.
            preTime.add(6, 1);
            if (startTime.after(preTime)) {
                // Field 7 is DAY_OF_WEEK, where 1 is Sunday, so a target later than tomorrow is
                // labelled with its weekday name.
                switch (startTime.get(7)) {
                    case 1:
                        r[0] = r[0] + "周日";
                        break;
                    case 2:
                        r[0] = r[0] + "周一";
                        break;
                    case 3:
                        r[0] = r[0] + "周二";
                        break;
                    case 4:
                        r[0] = r[0] + "周三";
                        break;
                    case 5:
                        r[0] = r[0] + "周四";
                        break;
                    case 6:
                        r[0] = r[0] + "周五";
                        break;
                    case 7:
                        r[0] = r[0] + "周六";
                        break;
                }
            } else {
                r[0] = r[0] + "明天";
            }
        }
        return r;
    }

    /**
     * Splits seconds into {minutes, seconds}, for example 125 becomes {2, 5}; zero or negative
     * input becomes {0, 1}.
     */
    public static int[] splitMinutesSeconds(int sec) {
        int[] splited = new int[2];
        if (sec <= 0) {
            splited[1] = 1;
        } else {
            splited[0] = sec / 60;
            splited[1] = sec % 60;
        }
        return splited;
    }

    public static int secondsToMinutesRounded(long seconds) {
        // Negative input and Integer.MAX_VALUE are both treated as no value and give 0.
        if (seconds < 0 || seconds == 2147483647L) {
            return 0;
        }
        // Rounds half up on the seconds: 89 gives 1 + 0 = 1, 90 gives 1 + 1 = 2.
        return ((int) seconds) / 60 + (seconds % 60 >= 30 ? 1 : 0);
    }

    public static String formatDuration(int sec) {
        if (sec > 120) {
            // Tenths of a minute after adding 3 seconds, truncated: 150 s gives 153 / 60 * 10 =
            // 25.5, so 25 and the text 2.5; 180 s gives 30.5, so 30 and the text 3.
            int min = (int) ((sec + 3) / 60.0f * 10.0f);
            if (min % 10 > 0) {
                return "" + (min / 10) + "." + (min % 10);
            }
            return "" + (min / 10);
        } else if (sec <= 0) {
            // Zero or negative durations are shown as 1, and 1 to 120 seconds are returned as the
            // raw count.
            return "" + 1;
        } else {
            return "" + sec;
        }
    }

    /**
     * Above 60 minutes, full gives the remainder minutes and not full gives whole hours: 125 gives
     * 5 or 2. Below 1 the value is raised to 1.
     */
    public static String formatMinuteOrHourValue(int min, boolean full) {
        if (min > 60) {
            if (full) {
                return String.valueOf(min % 60);
            }
            return String.valueOf(min / 60);
        } else if (min < 1) {
            return String.valueOf(1);
        } else {
            return String.valueOf(min);
        }
    }

    public static String formatDistance(int distance) {
        // Negative distances and Integer.MAX_VALUE are both shown as 0.
        if (distance < 0 || distance == 2147483647L) {
            distance = 0;
        }
        if (distance < 1000) {
            return String.valueOf(distance);
        }
        // km counts hundreds of metres and n whole kilometres: 1234 m gives km 12, n 1 and the
        // text 1.2; 2000 m gives 2.
        int km = distance / 100;
        int n = km / 10;
        if (km % 10 == 0) {
            return "" + n;
        } else if ((km / 10) >= 100) {
            return "" + n;
        } else {
            return n + "." + (km % 10);
        }
    }

    /**
     * Unit to place next to formatDistance output; both use the same 1000 m cutoff.
     */
    public static String formatMeterOrKm(int distance) {
        if (distance < 1000) {
            return meterUnit;
        }
        return kilometerUnit;
    }

    /**
     * For more than 60 minutes, isShort picks the minute string and otherwise the hour string; a
     * null context falls back to the built-in Chinese constants.
     */
    public static String getTimeUnit(Context ctx, int min, boolean isShort) {
        if (min > 60) {
            if (isShort) {
                return ctx != null ? ctx.getString(R.string.nav_common_minute) : minuteUnit;
            } else {
                return ctx != null ? ctx.getString(R.string.nav_common_hour) : hourUnit;
            }
        } else if (ctx != null) {
            return ctx.getString(R.string.nav_common_minute);
        } else {
            return minuteUnit;
        }
    }

    /**
     * Like getTimeUnit, but the short form above 60 minutes is the single-character minute unit,
     * which can follow the remainder from formatMinuteOrHourValue.
     */
    public static String getMinuteOrHourUnit(Context ctx, int min, boolean isShort) {
        if (min > 60) {
            if (isShort) {
                return ctx != null ? ctx.getString(R.string.nav_common_minute_single) : minuteShort;
            } else {
                return ctx != null ? ctx.getString(R.string.nav_common_hour) : hourUnit;
            }
        } else if (ctx != null) {
            return ctx.getString(R.string.nav_common_minute);
        } else {
            return minuteUnit;
        }
    }

    public static String getShortTimeUnit(int seconds) {
        if (seconds > 120) {
            return hourUnit;
        }
        return minuteUnit;
    }

    /**
     * A null view is hashed as 0, so it shares state with isRecentDuplicateZero.
     */
    public static boolean isRecentDuplicateView(View v) {
        return isRecentDuplicate(v != null ? v.hashCode() : 0);
    }

    public static boolean isRecentDuplicateZero() {
        return isRecentDuplicate(0);
    }

    /**
     * Returns true only when the same hash is passed again within 1000 ms of the stored time; a
     * new hash or an older repeat resets the stored time and returns false.
     */
    public static boolean isRecentDuplicate(int currHash) {
        boolean result = false;
        if (lastViewHash != currHash) {
            lastViewHash = (long) currHash;
            lastCheckTime = SystemClock.elapsedRealtime();
        } else {
            long current = SystemClock.elapsedRealtime();
            if (current - lastCheckTime > 1000) {
                lastCheckTime = current;
            } else {
                result = true;
            }
        }
        return result;
    }

    public static boolean isRecentCheck() {
        long current = SystemClock.elapsedRealtime();
        // Returns false at most once per 8000 ms and stamps that time; every call inside the
        // window returns true without moving it.
        if (current - lastRefreshTime > 8000) {
            lastRefreshTime = current;
            return false;
        }
        return true;
    }

    public static boolean isRecentCheck2s() {
        long current = SystemClock.elapsedRealtime();
        // Same pattern with a 2000 ms window, but on lastCheckTime, which isRecentDuplicate also
        // moves.
        if (current - lastCheckTime > 2000) {
            lastCheckTime = current;
            return false;
        }
        return true;
    }

    public static void updateScreenSize(Context ctx) {
        if (ctx instanceof Activity) {
            // From API 31 an activity reports its maximum window bounds; older versions read the
            // real display size, including system bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                WindowMetrics metrics = ((Activity) ctx).getWindowManager().getMaximumWindowMetrics();
                screenWidth = metrics.getBounds().width();
                screenHeight = metrics.getBounds().height();
            } else {
                DisplayMetrics metrics2 = new DisplayMetrics();
                ((Activity) ctx).getWindowManager().getDefaultDisplay().getRealMetrics(metrics2);
                screenWidth = metrics2.widthPixels;
                screenHeight = metrics2.heightPixels;
            }
        } else {
            // Contexts that are not activities fall back to resource metrics, which may leave out
            // system decorations.
            DisplayMetrics metrics3 = ctx.getResources().getDisplayMetrics();
            if (metrics3 != null) {
                screenWidth = metrics3.widthPixels;
                screenHeight = metrics3.heightPixels;
            }
        }
        // Keep width as the shorter side regardless of orientation
        if (screenWidth > screenHeight) {
            int t = screenWidth;
            screenWidth = screenHeight;
            screenHeight = t;
        }
    }

    /**
     * Screen width minus 20 dp, divided by scale and rounded, plus 56 dp. At 1080 px wide with
     * scale 1.2, and dip2px giving 60 and 168, this is 1020 / 1.2 = 850, plus 168 = 1018.
     */
    public static int calcBottomOffset(Context ctx, float scale) {
        return ((int) (0.5f + ((((float) getScreenWidth(ctx)) - ((float) DisplayUtils.dip2px(ctx, 20.0f))) / scale))) + DisplayUtils.dip2px(ctx, 56.0f);
    }

    public static int getScreenWidth(Context ctx) {
        // On devices whose manufacturer string matches this value the size is measured again on
        // every call; elsewhere it is measured only while the cache is 0 and a context is given.
        if (RomUtils.getManufacturer().equals("huawei") || (screenWidth == 0 && ctx != null)) {
            updateScreenSize(ctx);
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context ctx) {
        if (RomUtils.getManufacturer().equals("huawei") || (screenHeight == 0 && ctx != null)) {
            updateScreenSize(ctx);
        }
        return screenHeight;
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.0f does not round, so the cast truncates: 10 dp at density 2.75 gives 27, not
        // 28.
        return (int) ((((float) dp) * context.getResources().getDisplayMetrics().density) + 0.0f);
    }

    public static int dpToPxFloat(Context context, float dp) {
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.0f);
    }

    public static int dpToPx(Context context, float dp) {
        return dpToPxFloat(context, dp);
    }

    public static boolean isWithinBounds(double lat, double lng) {
        // A point at about (0, 0) is treated as a missing fix, not a real place.
        if (GeoMath.isApproxEqual(lat, 0.0d) && GeoMath.isApproxEqual(lng, 0.0d)) {
            return false;
        }
        if (lng > 180.0d || lat > 90.0d || lng < -180.0d || lat < -90.0d) {
            return false;
        }
        return true;
    }

    public static boolean isOutOfRange(LatLng latLng) {
        if (latLng == null || !isWithinBounds(latLng.latitude, latLng.longitude)) {
            return true;
        }
        return false;
    }

    public static boolean isCoordinateInRange(LatLng latLng) {
        // Unlike isWithinBounds, this uses exact comparison, and Double.compare counts -0.0 as
        // different from 0.0, so only an exact positive zero pair is rejected.
        if (Double.compare(latLng.latitude, 0.0d) != 0 || Double.compare(latLng.longitude, 0.0d) != 0) {
            if (latLng.longitude > 180.0d || latLng.latitude > 90.0d || latLng.longitude < -180.0d || latLng.latitude < -90.0d) {
                return false;
            }
            return true;
        }
        return false;
    }

    public static boolean isValidLatLng(LatLng latLng) {
        if (latLng == null || !isCoordinateInRange(latLng)) {
            return false;
        }
        return true;
    }

    public static LatLng toLatLng(DIDILocation location) {
        // An invalid fix from the location SDK becomes null, so callers only need a single null
        // check.
        if (location == null || !location.isLocationValid()) {
            return null;
        }
        return new LatLng(location.getLatitude(), location.getLongitude());
    }

    public static LatLng getCurrentLatLng(Context context) {
        // A remote toggle chooses between the business location cache and the location manager's
        // latest fix.
        if (ApolloControl.isNewCurrentLocationEnabled()) {
            return getLatLngFromBusinessLocation(context);
        }
        return getCurrentLatLngOld(context);
    }

    public static LatLng getCurrentLatLngOld(Context context) {
        DIDILocation location = DIDILocationManager.getManagerInstance(context).getDIDILocation();
        AppLogger.logInfo(TAG, "getCurrentLocationOld location:" + location);
        return toLatLng(location);
    }

    public static LatLng getLastKnownLatLng(Context context) {
        // Reads the same source as getCurrentLatLngOld but skips isLocationValid and filters only
        // by range and the (0, 0) check.
        DIDILocation location = DIDILocationManager.getManagerInstance(context).getDIDILocation();
        if (location == null) {
            return null;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (isOutOfRange(latLng)) {
            return null;
        }
        return latLng;
    }

    public static LatLng getLatLngFromBusinessLocation(Context context) {
        DIDILocation location = DIDILocBusinessHelper.getInstance().getLocation(0);
        if (location != null) {
            // The configured age limit is multiplied by 1000 before being compared with the fix's
            // age; with a setting of 30 any fix older than 30000 ms is rejected and reported as
            // not effective.
            if (System.currentTimeMillis() - location.getTime() > ((long) (ApolloControl.getCurrentLocationTime() * 1000))) {
                AppLogger.logInfo(TAG, "getCurrentLocationNew location is not effect:" + location);
                // Both outcomes are tracked with the fix's locate id, so stale and fresh lookups
                // can be counted apart.
                EventTracker2.track(location.getLocateId(), "false");
            } else {
                EventTracker2.track(location.getLocateId(), "true");
                AppLogger.logInfo(TAG, "getCurrentLocationNew location is effect:" + location);
                return new LatLng(location.getLatitude(), location.getLongitude());
            }
        }
        return null;
    }

    public static float getScaleForPhone(Context ctx) {
        // Tall screens get a smaller scale factor; the value is passed on as the scale argument of
        // calcBottomOffset.
        return isLongPhone(ctx) ? 1.2f : 1.4f;
    }

    public static float getScaleForPhoneLarge(Context ctx) {
        return isLongPhone(ctx) ? 1.4f : 1.6f;
    }

    public static boolean isLongPhone(Context ctx) {
        boolean flag = false;
        int w = getScreenWidth(ctx);
        int h = getScreenHeight(ctx);
        if (w > 0 && h > 0) {
            float s = ((float) w) * 1.0f;
            float s2 = s / ((float) h);
            AppLogger.logInfo(TAG, "isLongPhone:w:" + w + ", h:" + h + ", s:" + s2 + "|" + 0.54f);
            // Width over height below 0.54 counts as a long phone: 1080x2400 gives 0.45 and
            // counts, while 1080x1920 gives 0.5625 and does not. An unmeasured size of 0 returns
            // false.
            if (s2 < 0.54f) {
                flag = true;
            }
        }
        return flag;
    }

    public static BitmapDrawable getBitmapDrawable(ImageView v) {
        if (v == null) {
            return null;
        }
        Drawable d = v.getBackground();
        if (d == null || !(d instanceof BitmapDrawable)) {
            return null;
        }
        return (BitmapDrawable) d;
    }

    public static String formatCurrentTime(String format) {
        // The time source is nowMicros, which is passed to Date as milliseconds.
        return formatTime(nowMicros(), format);
    }

    public static String formatTime(long millonSecond, String format) {
        // An empty or null pattern gives an empty string instead of an exception; any other
        // pattern uses the default locale.
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        return new SimpleDateFormat(format).format(new Date(millonSecond));
    }

    public static boolean isSameDay(long timeMillion) {
        Date current = new Date(timeMillion);
        Date now = new Date();
        // Compares year, month and day of month in the default time zone, so the answer depends on
        // the device time zone.
        if (current.getYear() == now.getYear() && current.getMonth() == now.getMonth() && current.getDate() == now.getDate()) {
            return true;
        }
        return false;
    }

    public static SpeechItem createSpeech(String text) {
        return new SpeechItem(text);
    }

    public static SpeechItem createNavStartSpeech() {
        return new SpeechItem(0, " ", "navi/nav_start.wav", "");
    }

    public static int getHighWayIconRes(boolean isFast, boolean isEntrance) {
        if (isFast) {
            if (isEntrance) {
                return R.drawable.nav_high_way_entrance_icon_fast;
            }
            return R.drawable.nav_high_way_exit_icon_fast;
        }
        if (isEntrance) {
            return R.drawable.nav_high_way_entrance_icon;
        }
        return R.drawable.nav_high_way_exit_icon;
    }

    public static void startLocationUpdates(Context context, DIDILocationUpdateOption.IntervalMode intervalMode, DIDILocationListener locationListener) {
        DIDILocationManager locationManager = DIDILocationManager.getManagerInstance(context);
        if (locationManager != null) {
            DIDILocationUpdateOption option = locationManager.getUpdateOption();
            option.setCaller("mapRouter.sdk");
            option.setIntervalMode(intervalMode);
            // Removing the listener first keeps it from being registered twice when updates are
            // started again with a new interval mode.
            locationManager.removeLocationListener(locationListener);
            locationManager.requestLocationUpdates(locationListener, option);
        }
    }

    public static void stopLocationUpdates(Context context, DIDILocationListener locationListener) {
        DIDILocationManager locationManager = DIDILocationManager.getManagerInstance(context);
        if (locationManager != null) {
            locationManager.removeLocationListener(locationListener);
        }
    }

    public static void forceInvalidate(final View view) {
        if (view != null) {
            IToggle toggle = Apollo.getToggle("gray_map_navi_fix_view_not_show");
            long delayTime = 0;
            // When the toggle is off nothing is redrawn; the call only logs.
            boolean isApolloOpen = toggle != null && toggle.isEnabled();
            if (isApolloOpen) {
                // The delay comes from the toggle's parameters and defaults to 0, which means only
                // the immediate relayout and redraw happen.
                delayTime = (long) toggle.getParams().getIntParam("delayTimeInMills", 0).intValue();
            }
            AppLogger.logInfo(TAG, "forceInvalidate view=" + view + " isApolloOpen=" + isApolloOpen + " delayTimeInMills=" + delayTime);
            if (isApolloOpen) {
                view.requestLayout();
                view.invalidate();
                if (delayTime > 0) {
                    final long finalDelayTime = delayTime;
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (view == null) {
                                AppLogger.logWarn(NavUtils.TAG, "forceInvalidate post delay VIEW IS NULL!!!");
                            } else if (view.isAttachedToWindow()) {
                                view.requestLayout();
                                view.invalidate();
                            } else {
                                AppLogger.logWarn(NavUtils.TAG, "forceInvalidate post delay but view is not attached");
                            }
                        }
                    }, finalDelayTime);
                    return;
                }
                return;
            }
            return;
        }
        AppLogger.logWarn(TAG, "forceInvalidate BUT VIEW IS NULL!!!");
    }

    public static void openPaymentCodePage(Context context) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // Opens a web page through a custom URI scheme, with the scene and tracking values sent as
        // query parameters.
        intent.setData(Uri.parse("unidriver://web?url=https://pay.example/qrcode/index.html?scene_id=" + ("S002") + "&" + ("utmSource") + "=" + ("driver_app") + "&" + ("utmMedium") + "=" + ("utmmedia_navmap") + "&" + ("utmCampaign") + "=" + ("paymentcode")));
        context.startActivity(intent);
    }

    /** Straight-line distance in metres between two points given as longitude, latitude. */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        return geo.GeoUtils.distanceBetween(lng1, lat1, lng2, lat2);
    }

    /** A prompt played whatever the navigation state. */
    public static navmodel.VoiceMessage createForceVoice(String text) {
        return new navmodel.VoiceMessage(text);
    }
}
