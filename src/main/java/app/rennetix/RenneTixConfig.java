/*
 * Holds duration, location accuracy and speed threshold settings in one shared instance, starting
 * from built-in defaults. syncConfig overwrites them from the parameters of the experiment
 * attached to a remote toggle. The getters read the fields directly, so they return whatever the
 * last sync left. When the toggle is missing, is off, or has no experiment, the current values
 * stay untouched.
 */
package app.rennetix;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IExperiment;
import com.didichuxing.apollo.sdk.IToggle;

import logging.Logger;

public class RenneTixConfig {

    /**
     * Created eagerly at class load; getInstance only ever returns this same object.
     */
    public static final RenneTixConfig INSTANCE = new RenneTixConfig();

    public static synchronized RenneTixConfig getInstance() {
        return INSTANCE;
    }

    public static final String TAG = "RenneTixConfig";

    public long analysisDuration = 10;
    public long uploadCacheDuration = 300;
    public int locAccuracy = 25;
    public int speedMinKmh = 10;
    public int speedMaxKmh = 45;
    public int speedOverKmh = 30;

    public int getSpeedMaxKmh() {
        return speedMaxKmh;
    }

    public long getUploadCacheDuration() {
        return uploadCacheDuration;
    }

    /**
     * A missing toggle counts as disabled.
     */
    public boolean isTracksRenneTixEnabled() {
        IToggle toggle = Apollo.getToggle(KEY_TRACKS_SAFE_RIDE_TOGGLE);
        return toggle != null && toggle.allow();
    }

    public int getSpeedMinKmh() {
        return speedMinKmh;
    }

    public int getLocAccuracy() {
        return locAccuracy;
    }

    public int getSpeedOverKmh() {
        return speedOverKmh;
    }

    public long getAnalysisDuration() {
        return analysisDuration;
    }

    /**
     * Values are not reset when the toggle is off. Each parameter absent from the experiment falls
     * back to the same default as its field initializer, so a later sync can undo an earlier one:
     * speedMaxKmh set to 60 by a prior sync becomes 45 if the key is gone.
     */
    public void syncConfig() {
        Logger.logFeature(TAG, "syncConfig", "Sync config...");
        IToggle toggle = Apollo.getToggle(KEY_TRACKS_SAFE_RIDE_TOGGLE);
        if (toggle == null || !toggle.allow()) {
            return;
        }

        IExperiment experiment = toggle.getExperiment();
        if (experiment != null) {
            Logger.logFeature(TAG, "syncConfig", "Load " + experiment.getName());
            // getParam results are narrowed with intValue, then widened back to long for the two
            // duration fields.
            analysisDuration = experiment.getParam(KEY_ANALYSIS_DURATION, 10).intValue();
            uploadCacheDuration = experiment.getParam(KEY_UPLOAD_CACHE_DURATION, 300).intValue();
            locAccuracy = experiment.getParam(KEY_LOC_ACCURACY, 25).intValue();
            speedMinKmh = experiment.getParam(KEY_SPEED_MIN_KMH, 10).intValue();
            speedMaxKmh = experiment.getParam(KEY_SPEED_MAX_KMH, 45).intValue();
            speedOverKmh = experiment.getParam(KEY_SPEED_OVER_KMH, 30).intValue();
        } else {
            Logger.logFeature(TAG, "syncConfig", "Config not exists.");
        }
    }

    public static final String KEY_TRACKS_SAFE_RIDE_TOGGLE = "tracks_safe_ride_toggle";
    public static final String KEY_ANALYSIS_DURATION = "analysis_duration_in_second";
    public static final String KEY_UPLOAD_CACHE_DURATION = "upload_cache_duration_in_second";
    public static final String KEY_LOC_ACCURACY = "loc_accuracy";
    public static final String KEY_SPEED_MIN_KMH = "speed_min_kmh";
    public static final String KEY_SPEED_MAX_KMH = "speed_max_kmh";
    public static final String KEY_SPEED_OVER_KMH = "speed_over_kmh";

}
