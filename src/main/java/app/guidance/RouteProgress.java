/*
 * Tracks guidance progress along a route: one route-wide TimedValue plus per-road-section
 * TimedValue entries keyed by section index. advanceTo moves the current step forward, expiring
 * every section at or before it and resetting later ones to the route defaults. updateFallback and
 * updateSegment overwrite a value's ttl and startTime only while it is not yet expired. Any
 * successful update calls markUpdated, which raises the updated flag and stamps lastUpdateTime;
 * advanceTo clears that flag again. Expiry is marked by storing INVALID_VALUE, after which the
 * getters report 0.
 */
package app.guidance;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.didi.hawaii.utils.HWSystem;

import java.util.HashMap;
import java.util.Map;

public final class RouteProgress {

    /**
     * Starts at -1 so no section index counts as passed until advanceTo is first called; volatile
     * so other threads see the latest step.
     */
    public volatile int currentStep = -1;
    public boolean updated;
    public long lastUpdateTime;

    @NonNull
    public final TimedValue routeValue;
    @SuppressLint({"UseSparseArrays"})
    public final Map<Integer, TimedValue> segments = new HashMap();
    public final Route settings;

    /**
     * Sentinel written into ttl or startTime to mark a TimedValue expired.
     */
    public static final int INVALID_VALUE = Integer.MIN_VALUE;

    public RouteProgress(Route routeSetting) {
        settings = routeSetting;

        // A positive expireTime is used as the ttl; otherwise defaultMinutes * 60 is used, e.g. 5
        // gives 300. defaultLimit goes into startTime either way.
        if (routeSetting.expireTime > 0) {
            routeValue = new TimedValue(-1, (int) routeSetting.expireTime, routeSetting.defaultLimit);
        } else {
            routeValue = new TimedValue(-1, routeSetting.defaultMinutes * 60, routeSetting.defaultLimit);
        }
    }

    public void advanceTo(int arriveRoadSectionIndex) {
        this.updated = false;
        this.currentStep = arriveRoadSectionIndex;

        for (Map.Entry<Integer, TimedValue> entry : this.segments.entrySet()) {
            TimedValue setting = entry.getValue();
            if (setting == null) {
                continue;
            }
            // Example: at step 3, entries keyed 2 and 3 become expired while an entry keyed 5 is
            // reset to the defaults.
            if (entry.getKey() <= this.currentStep) {
                TimedValue.setTtl(setting, INVALID_VALUE);
                TimedValue.setStartTime(setting, INVALID_VALUE);
                continue;
            }
            setting.reset(this.settings.defaultMinutes * 60, this.settings.defaultLimit);
        }
    }

    public TimedValue getRouteValue() {
        return routeValue;
    }

    public boolean updateFallback(int ttl, int startTime) {
        // Once expired, routeValue stays so until resetRoute, so the update is refused.
        if (routeValue.isExpired()) {
            return false;
        }

        markUpdated();
        TimedValue.setTtl(routeValue, ttl);
        TimedValue.setStartTime(routeValue, startTime);
        return true;
    }

    public boolean isUpdated() {
        return this.updated;
    }

    public boolean updateSegment(int roadSectionIndex, int ttl, int startTime) {
        TimedValue fallback = segments.get(roadSectionIndex);
        if (fallback == null || fallback.isExpired()) {
            return false;
        }

        markUpdated();

        TimedValue.setStartTime(fallback, startTime);
        TimedValue.setTtl(fallback, ttl);
        return true;

    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }


    /**
     * @param roadSectionIndex road section index
     * @return null if not exists, caller SHOULD check {@link TimedValue#isExpired()}
     * @see #segments
     */
    public TimedValue getSegment(int roadSectionIndex) {
        return segments.get(roadSectionIndex);
    }

    public void resetRoute() {
        this.routeValue.reset(this.settings.defaultMinutes * 60, this.settings.defaultLimit);
    }

    public void clear() {
        this.segments.clear();
    }

    public final void markUpdated() {
        if (!this.updated) {
            this.updated = true;
        }

        lastUpdateTime = HWSystem.currentTime();
    }

    public static class TimedValue {
        public final int id;
        public int ttl;
        public int startTime;
        public TimedValue(int id, int defaultTtl, int expireBuffer) {
            this.id = id;
            this.ttl = defaultTtl;
            this.startTime = expireBuffer;
        }

        public static int setTtl(TimedValue setting, int value) {
            setting.ttl = value;
            return value;
        }

        public static int setStartTime(TimedValue setting, int value) {
            setting.startTime = value;
            return value;
        }

        /**
         * Either field alone at INVALID_VALUE counts as expired.
         */
        public boolean isExpired() {
            return this.ttl == INVALID_VALUE || this.startTime == INVALID_VALUE;
        }

        public int getTtl() {
            return isExpired() ? 0 : this.ttl;
        }

        public int getId() {
            return id;
        }

        public int getStartTime() {
            return isExpired() ? 0 : this.startTime;
        }

        public void reset(int ttl, int startTime) {
            this.ttl = ttl;
            this.startTime = startTime;
        }
    }
}
