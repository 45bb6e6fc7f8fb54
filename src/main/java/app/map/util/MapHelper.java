/*
 * Holds process-wide static scale factors and zoom values, scales bitmaps by them, and copies
 * location data into new GpsLocation objects. initDensity derives densityScale and
 * largeDensityScale from the display's dpi. The scaling helpers divide bitmap sizes by those
 * factors, so they return bitmaps unchanged until initDensity has set a factor other than 1.0.
 * loadBitmap reads an asset and can pass it through scaleByDensity. report sends a tracking event
 * built from its arguments.
 */
package app.map.util;

import app.navigation.GpsLocation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.didi.hawiinav.common.utils.OmegaUtils;
import com.didi.map.outer.model.LatLng;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class MapHelper {
    /**
     * 320 divided by the display dpi once initDensity has run; the value 1.0 also serves as "not
     * yet set".
     */
    public static float densityScale = 1.0f;
    /**
     * 480 divided by the display dpi once initDensity has run, with 1.0 likewise meaning "not yet
     * set".
     */
    public static float largeDensityScale = 1.0f;
    public static float maxZoom = 19.5f;
    public static float defaultZoom = 16.0f;

    /**
     * The bitmap of the named asset, scaled by density when asked; null when there is no such
     * asset.
     */
    public static Bitmap loadBitmap(Context context, String assetName, boolean scaleByDensity) {
        // The try-with-resources block closes the stream on every path, and a missing or
        // unreadable asset yields null rather than an exception.
        try (InputStream in = context.getAssets().open(assetName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // If decoding fails, the bitmap is null, and scaleByDensity passes null through
            // unchanged.
            return scaleByDensity ? scaleByDensity(bitmap) : bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    public static float getLargeDensityScale() {
        return largeDensityScale;
    }

    /**
     * Each dimension is divided by largeDensityScale and truncated to an int; on a 160 dpi display
     * the factor is 3.0, so a 90x60 bitmap becomes 30x20.
     */
    public static Bitmap scaleByLargeDensity(Bitmap source) {
        if (source != null && largeDensityScale != 1.0f) {
            int width = source.getWidth();
            int height = source.getHeight();
            return Bitmap.createScaledBitmap(source, (int) (((float) width) / largeDensityScale), (int) (((float) height) / largeDensityScale), true);
        }
        return source;
    }

    /**
     * A null input still yields a new GpsLocation with its default field values; only latitude and
     * longitude are copied.
     */
    public static GpsLocation toGpsLocation(LatLng src) {
        GpsLocation dstLocation = new GpsLocation();
        if (src != null) {
            dstLocation.longitude = src.longitude;
            dstLocation.latitude = src.latitude;
        }
        return dstLocation;
    }

    public static float getDensityScale() {
        return densityScale;
    }

    /**
     * Each dimension is divided by densityScale and truncated; at 160 dpi the factor is 2.0, so
     * 100x60 becomes 50x30, and at 640 dpi it is 0.5, so 100x60 becomes 200x120. Null or
     * zero-sized bitmaps come back as passed.
     */
    public static Bitmap scaleByDensity(Bitmap source) {
        Bitmap outputBitmap = source;
        if (source != null && densityScale != 1.0f && source.getWidth() > 0 && source.getHeight() > 0) {
            int width = source.getWidth();
            int height = source.getHeight();
            outputBitmap = Bitmap.createScaledBitmap(source, (int) (((float) width) / densityScale), (int) (((float) height) / densityScale), true);
        }
        return outputBitmap;
    }

    public static Bitmap scaleByDensityDiv(Bitmap source) {
        Bitmap outputBitmap = source;
        if (source != null && densityScale != 1.0f) {
            // Dividing by 1.0d only widens the value to double before truncation, so sizes match
            // dividing by densityScale alone.
            outputBitmap = Bitmap.createScaledBitmap(source, (int) ((((float) source.getWidth()) / densityScale) / 1.0d), (int) ((((float) source.getHeight()) / densityScale) / 1.0d), true);
        }
        return outputBitmap;
    }

    // Scale factors relative to 320 dpi and 480 dpi, computed only once.
    public static void initDensity(Context context) {
        // Because 1.0 marks "unset", a 320 dpi display leaves the factor at 1.0 and recomputes it
        // on every call; any other result is kept, and later calls do not change it.
        if (densityScale == 1.0f) {
            densityScale = 320.0f / ((float) context.getResources().getDisplayMetrics().densityDpi);
        }
        if (largeDensityScale == 1.0f) {
            largeDensityScale = 480.0f / ((float) context.getResources().getDisplayMetrics().densityDpi);
        }
    }

    public static void report(String key, String name, String detailMsg) {
        // A null key falls back to a fixed event key, while a null name sends nothing at all.
        String hashKey = key == null ? "HAWII_PARAMS_OP" : key;
        if (name != null) {
            try {
                HashMap<String, Object> paras = new HashMap<>();
                paras.put("map_name", name);
                if (detailMsg != null) {
                    paras.put("map_detail", detailMsg);
                }
                paras.put("platform", "Android");
                // Both Exception and Error from the tracking call are caught and printed, so a
                // failing tracker never reaches the caller.
                OmegaUtils.trackEvent(hashKey, paras);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * A null location yields a GpsLocation with default fields, and the extras are read only when
     * the bundle is present.
     */
    public static GpsLocation fromDidiLocation(DIDILocation location) {
        GpsLocation gpsLocation = new GpsLocation();
        if (location != null) {
            gpsLocation.longitude = location.getLongitude();
            gpsLocation.latitude = location.getLatitude();
            gpsLocation.bearing = location.getBearing();
            gpsLocation.accuracy = location.getAccuracy();
            gpsLocation.altitude = location.getAltitude();
            gpsLocation.provider = location.getProvider();
            gpsLocation.source = location.getSource();
            gpsLocation.speed = location.getSpeed();
            gpsLocation.fixTime = location.getFixTime();
            gpsLocation.nmeaSentence = location.getNmeaSentence();
            gpsLocation.mock = location.isMock();

            Bundle extras = location.getExtra();
            if (extras != null) {
                // Each extra is read with a fallback used when its key is absent: -1 for most
                // values, 0 for confidence and an empty string for strategy.
                float bearingDeviation = extras.getFloat("EXTRA_KEY_FLP_VDR_BEARING", -1.0f);
                float bearingConfidence = extras.getFloat("EXTRA_KEY_FLP_VDR_BEARING_CONFIDENCE", -1.0f);
                int staticStatus = extras.getInt("EXTRA_KEY_FLP_STATIC_STATUS", -1);
                int confidence = extras.getInt("com.didichuxing.bigdata.dp.locsdk.DIDILocation.EXTRA_KEY_FLP_VDR_CONFIDENCE_4USE", 0);

                gpsLocation.strategy = extras.getString("EXTRA_KEY_FLP_STRATEGY", "");
                gpsLocation.status = extras.getInt("EXTRA_KEY_FIX_LOC_SATELLITE_NUM", -1);

                gpsLocation.setSpeedAccuracy(bearingDeviation);
                gpsLocation.setBearingAccuracy(bearingConfidence);
                gpsLocation.setStaticStatus(staticStatus);
                gpsLocation.setConfidence(confidence);
            }
        }
        return gpsLocation;
    }
}
