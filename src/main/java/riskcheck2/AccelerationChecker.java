/*
 * Watches a stream of locations for runs of rising speed and reports an acceleration risk when a
 * run is long enough, well sampled and fast-rising. onLocation compares each point with the one
 * before it and collects points into locationWindow while speed keeps rising. The first non-rising
 * step closes the run, marks the checker running and posts it. run then drains the window and
 * tests its point count, duration and start-to-end acceleration against the ThresholdConfig before
 * calling reportRisk.
 */
package riskcheck2;

import androidx.annotation.NonNull;

import com.didichuxing.tracklib.RiskBehavior;
import com.didichuxing.tracklib.checker.BaseChecker;
import com.didichuxing.tracklib.checker.ConfigType;
import com.didichuxing.tracklib.checker.ResultCallback;
import com.didichuxing.tracklib.model.Location;

import java.util.List;

import a40.CacheCollection;
import logging.Logger;

/**
 * 加速度检测器
 * 连续加速的定位点满足加速度与持续时间阈值时上报风险
 *
 */
public class AccelerationChecker extends BaseChecker<Location> {

    public static final String TAG = "LocAccelerationChecker";

    /**
     * Replaced only when the constructor receives a non-null config; otherwise the defaults stay.
     */
    public ThresholdConfig config = new ThresholdConfig();
    public CacheCollection<Location> locationWindow = new CacheCollection<>(10000L);

    public Location lastLocation;

    public AccelerationChecker(ThresholdConfig config, ResultCallback<Location> callback) {
        super(callback);
        if (config != null) {
            this.config = config;
        }
    }

    @Override
    public void reset() {
    }

    @NonNull
    @Override
    public ConfigType getConfigType() {
        return ConfigType.ACCELERATION;
    }

    @Override
    public int getOrder() {
        return 4;
    }

    @Override
    public int getSceneBit() {
        return 1 << 1;
    }

    @Override
    public void onLocation(@NonNull Location location) {
        if (lastLocation != null) {
            float accel = computeAcceleration(lastLocation, location);

            // Only a strictly positive step extends the run, so a zero step ends it too, including
            // two points with equal timestamps.
            if (accel > 0) {
                locationWindow.add(lastLocation);
            } else {

                if (!locationWindow.isEmpty()) {
                    // 开启一次分析
                    setRunning(true);

                    // The previous point is the last and fastest of the rising run, so it is added
                    // before the analysis is posted.
                    locationWindow.add(lastLocation);
                    post(this);
                }

            }

        }

        lastLocation = location;
    }

    @Override
    public void run() {
        List<Location> window = locationWindow.drain();
        // Example: speeds 5, 7, 9 and 10 at timestamps 1000 ms apart give 4 points over 3000 ms,
        // but (10 - 5) / 3000 * 1000 ≈ 1.67 is below the default 2.0, so nothing is reported.
        if (window.size() >= config.minCount) {

            Location start = window.get(0);
            Location end = window.get(window.size() - 1);

            long duration = end.getTimeStamp() - start.getTimeStamp();

            float acceleration = computeAcceleration(start, end);

            if (acceleration >= config.minAcceleration && duration >= config.minDuration) {

                Logger.logWarning(TAG, "[onRiskFound] a: " + computeAcceleration(start, end) + " duration: " + duration);

                reportRisk(RiskBehavior.ACCELERATION, window);

            }
        }

        // Cleared whatever the outcome, ending the running state set in onLocation.
        setRunning(false);
    }

    /**
     * 计算加速度
     *
     * @param start 第一个时间点
     * @param end 第二个时间点
     */
    public final float computeAcceleration(@NonNull Location start, @NonNull Location end) {
        float speed = start.getMSSpeed();
        float speed2 = end.getMSSpeed();

        long t = start.getTimeStamp();
        long t2 = end.getTimeStamp();

        // Speed change per timestamp unit times 1000, which is per second for millisecond
        // timestamps; equal timestamps return 0 rather than dividing by zero.
        return (t2 != t) ? (speed2 - speed) / (t2 - t) * 1000 : 0;
    }


}
